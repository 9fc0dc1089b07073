/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sollerix.huangli.view.a;

class Placeholder {
}
