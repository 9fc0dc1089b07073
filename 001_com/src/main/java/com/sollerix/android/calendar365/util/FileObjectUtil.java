/*
 * Saves and loads a single object with Java serialization. readObject opens a file, deserializes
 * one object and returns it. writeObject replaces a file with the serialized form of one object.
 * Both methods print errors instead of throwing them, and both close the object stream before the
 * file stream in finally. A file that fails to deserialize, or whose write hits an I/O error after
 * it is opened, is deleted, so a later readObject on that name finds no file and returns null.
 */
package com.sollerix.android.calendar365.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileObjectUtil {
	
	/**
	 *  从文件读取对象，读取失败时删除该文件
	 */
	public static Object readObject(String filename)
	{
		File file=null;
		FileInputStream fis=null;
		ObjectInputStream ois=null;
		Object ojb=null;
		try
		{
			file=new File(filename);
			// A missing file is not an error: nothing is read, and the method returns null.
			if(file!=null&&file.exists())
			{
				fis=new FileInputStream(file);
				ois=new ObjectInputStream(fis);
				ojb=ois.readObject();
			}
		}
		catch(java.io.FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch(java.io.IOException ex)
		{
			// An I/O or class-lookup failure while parsing means the stored bytes cannot be used,
			// so the file is removed before the null result is returned.
			if(file!=null&&file.exists())
				file.delete();
			ex.printStackTrace();
		}
		catch(ClassNotFoundException ex)
		{
			if(file!=null&&file.exists())
				file.delete();
			ex.printStackTrace();
		}
		catch(IllegalArgumentException ex)
		{
			// An IllegalArgumentException raised while reading is handled like a parse failure,
			// with one extra console line that names the file.
			if(file!=null&&file.exists())
				file.delete();
			ex.printStackTrace();
			System.out.println("反序列化失败："+filename);
		}
		finally
		{
			if(null != ois)
			{
				try 
				{
					ois.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			// fis gets its own close because ois stays null when the ObjectInputStream constructor
			// throws after fis was opened.
			try 
			{
				if(null != fis)fis.close();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		// Gives null for an absent file and for every caught failure, so callers cannot tell
		// either case from a stored null.
		return ojb;
	}
	
	/**
	 * 将对象写入文件，写入失败时删除该文件
	 */
	public static void writeObject(Object obj,String filename)
	{
		File file=null;
		FileOutputStream fos=null;
		ObjectOutputStream oos=null;
		try
		{
			file=new File(filename);
			 if(file!=null)
			 {
				// An existing file is deleted before it is rewritten, and parent directories are
				// created only when the file did not exist.
				if(file.exists())
				{
					file.delete();
				}
				else if (file.getParentFile()!=null&&!file.getParentFile().exists())
				{
					file.getParentFile().mkdirs();
				}
				fos=new FileOutputStream(file);
				oos=new ObjectOutputStream(fos);
				oos.writeObject(obj);
			 }
		}
		catch(java.io.FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch(java.io.IOException ex)
		{
			// A FileNotFoundException is only printed, while any other I/O error removes the
			// partly written file.
			if(file!=null&&file.exists())
				file.delete();
			ex.printStackTrace();
		}
		finally
		{
			// oos is closed first, and fos is closed separately, because oos stays null if the
			// ObjectOutputStream constructor throws.
			if(null != oos)
			{
				try 
				{
					oos.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			if(null != fos)
			{
				try 
				{
					fos.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
}
