/*
 * Reads and writes files on external storage, all under a game folder built by setGameName. Byte
 * helpers can XOR every byte with the code key, so data saved with encoding is read back correctly
 * only when it is loaded with encoding. Object helpers serialise through a byte array and use the
 * byte helpers. Reading requires storage to be mounted and the file to exist, and writing creates
 * missing parent folders. Failures give null or false and are never thrown, and other helpers
 * list, name-trim and delete files in a folder.
 */
package com.brarotra.framework.utilities;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SDUtility 
{
    /**
     * Game folders are built from this root by setGameName.
     */
    public static final String Root_Folder_Name = "/sdcard/.brarotra/";
    private static String Game_Folder_Name;
    private static String Game_Image_Folder_Name;
    /**
     * XORing with the same byte twice restores the data, so one key both encodes and decodes.
     */
    public static final byte code = 123;
    
    public static boolean getFiles(String folderName, ArrayList<String> names, ArrayList<File> files)
    {
        // True only if the folder holds at least one entry; folders are listed as well as files,
        // and both lists are appended to, not cleared.
        boolean result = false;
        File folder = new File(folderName);
        File[] list = folder.listFiles();
        // listFiles gives null when the path is not a readable folder, so a missing folder adds
        // nothing.
        if (list == null)
            return result;
        
        for (File file: list) {
            files.add(file);
            names.add(cutShortName(file.getName()));
            result = true;
        }
        return result;
    }
    
    public static ArrayList<File> getFilesInsideFolder(String folderName)
    {
    	File folder = new File(folderName);
    	ArrayList<File> files = new ArrayList<File>();
    	File[] list = folder.listFiles();
    	if (list == null) 
    		return files;
    	
    	for (File file: list) {
    		// Subfolders are skipped, unlike getFiles.
    		if (file.isFile()) {
    			files.add(file);
    		}
    	}
    	return files;
    }
    
    public static void removeFile(String folderName, int index)
    {
        File folder = new File(folderName);
        if (!folder.exists())
            return;
        
        File[] files = folder.listFiles();
        if (files == null || index >= files.length) 
        	return;
        
        // The index refers to the order listFiles returns, which is the order getFiles fills its
        // lists in.
        files[index].delete();
    }
    
    public static void removeFiles(String folderName, String remove)
    {
        File folder = new File(folderName);
        File[] list = folder.listFiles();
        if (list == null)
            return;
        
        for (File file: list) 
        {
            // Compares the name without folder or extension, so files with the same base name but
            // different extensions are all deleted.
            if (cutShortName(file.getName()).equals(remove))
                file.delete();
        }
    }

    public static boolean isSDPresent() 
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    public static String cutShortName(String oldName)
    {
        // Takes the text after the last slash and before the last dot; for a/b/level.dat, left is
        // 4 and right is 9, giving level.
        int left = oldName.lastIndexOf('/') + 1;
        int right = oldName.lastIndexOf('.');
        
        if (right >= 0)
            return oldName.substring(left, right);
        else
            return oldName.substring(left);
    }
    
	public static <T> T loadObject(String fileStr, boolean encoding, Class<?>... allowed) 
	{
		File file = openFile(fileStr);
		// Null means storage is unmounted, the file is missing or reading failed.
		return file != null ? SDUtility.<T>loadObject(file, encoding, allowed) : null;
	}
	
	/**
	 * Only objects of the allowed classes are read: a file holding any other class gives null.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T loadObject(File file, boolean encoding, Class<?>... allowed) 
	{
		byte[] data = load(file, encoding);
		if (data == null) {
			return null;
		}
		
		Object object = null;
		ByteArrayInputStream bs = null;
		ObjectInputStream ois = null;

		try {
			bs = new ByteArrayInputStream(data);
			// The allowed classes are passed to the stream, so the check happens while the object
			// is read.
			ois = new AllowedClassesObjectInputStream(bs, allowed);
			object = ois.readObject();
		}
		catch (ClassNotFoundException e) {
			// An unknown class and a read failure both give null, so callers cannot tell them
			// apart.
			return null;
		}
		catch (IOException e) {
			return null;
		}
		
		finally {
			try {
				if (bs != null)
					bs.close();
				if (ois != null) 
					ois.close();
			} catch (IOException e) {}
		}

		return (T) object;
	}
	
	public static byte[] load(String fileStr, boolean encoding)
	{
		File file = openFile(fileStr);
        return file != null ? load(file, encoding) : null;
	}
	
	public static byte[] load(File file, boolean encoding)
	{
		FileInputStream fis = null;
		byte[] output = null;
		try {
			fis = new FileInputStream(file);
			// The buffer is sized from available() before one read fills it.
			output = new byte[fis.available()];
			fis.read(output);
			if (encoding) {
			    // Decoding happens in place on the freshly read buffer.
			    for (int i = 0; i < output.length; i++) 
			        output[i] ^= code;
			}
		}
		catch (IOException e) {
			return null;
		}
		
		finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {}
		}

		return output;
	}

	// Returns false when the object could not be serialised or written.
	public static boolean saveObject(String fileStr, Serializable object, boolean encoding) 
	{
		ObjectOutputStream os = null;
		ByteArrayOutputStream bs = null;

		try 
		{
			bs = new ByteArrayOutputStream();
			// Objects are first serialised in memory so that save can encode and write the bytes
			// in one pass.
			os = new ObjectOutputStream(bs);
			os.writeObject(object);
			return save(fileStr, bs.toByteArray(), encoding);
		} 
		catch (IOException e)
		{
			return false;
		}
		finally
		{
			try {
				if (bs != null)
					bs.close();
				if (os != null)
					os.close();
			} catch (IOException e) {}
		}
	}

	// Returns false when the file could not be created or written.
	public static boolean save(String fileStr, byte[] content, boolean encoding) 
	{
		// createFile returns the file even when it already exists; the FileOutputStream below then
		// replaces its old contents.
		File ouputFile = createFile(fileStr);
		if (ouputFile == null)
			return false;
		FileOutputStream fos = null;

		try
		{
			fos = new FileOutputStream(ouputFile);
			if (encoding) {
			    // The caller's array is cloned so encoding does not change the bytes it passed in.
			    content = content.clone();
			    for (int i = 0; i < content.length; i++) 
			        content[i] ^= code;
			}
			fos.write(content);
		}
		catch (IOException e)
		{
			return false;
		}
		finally
		{
			try
			{
				if (fos != null)
					fos.close();
			} catch (IOException e) {}
		}
		return true;
	}

	public static File openFile(String fileStr)
	{
		if (!isSDPresent())
			return null;

		File file = new File(fileStr);
		if (!file.exists())
			return null;
		return file;
	}

	public static File createFile(String fileStr) 
	{
		if (!isSDPresent()) 
			return null;

		// Keeps everything up to and including the last slash, so the parent folders exist before
		// the file is created.
		String folderStr = fileStr.substring(0, fileStr.lastIndexOf('/') + 1);
		File folderFile = new File(folderStr);
		if (!folderFile.exists()) 
			folderFile.mkdirs();

		File file = new File(fileStr);
		try {
			// The return value is ignored: an existing file counts as success, and only an
			// IOException gives null.
			file.createNewFile();
		} 
		catch (IOException e) {
			return null;
		}
		return file;
	}

	public static boolean hasFile(String fileName)
	{
		if (!isSDPresent())
			return false;

		File file = new File(fileName);
		return file.exists();
	}

	public static void setGameName(String name) {
		// The game name gets a leading dot and its own folder under the root, with images below
		// it; both getters return null until this runs.
		Game_Folder_Name = Root_Folder_Name + "." + name + "/";
		Game_Image_Folder_Name = Game_Folder_Name + "images/";
	}

	public static String getGameFolder() {
		return Game_Folder_Name;
	}

	public static String getImageFolder() {
		return Game_Image_Folder_Name;
	}
}
