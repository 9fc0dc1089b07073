/*
 * Part of the stand-in for the Baidu PCS (personal cloud storage) SDK: the answer to a folder listing (the class the
 * app calls e). Field b holds the entries (c) in the order the server gave them; it is empty when the listing failed.
 */
package com.baidu.pcs;

import java.util.ArrayList;
import java.util.List;

public class e {

	public List b = new ArrayList();
}
