/*
 * Static helpers for files on external storage: listing and deleting files in a folder by base
 * name, checking whether the image and sound folders hold any files, and saving or loading a
 * ScoreManager.ScoreStorage. storeScores and loadScore first check that storage is mounted, then
 * hand off to encryptStore and encryptLoad. Those Java-serialize the object and XOR every byte
 * with one fixed constant, and applying the same XOR again restores the bytes. Loading
 * deserializes through AllowedClassesObjectInputStream with a list of permitted classes.
 */
package com.zenvonia.levels;

import android.os.Environment;

import com.brarotra.framework.utilities.AllowedClassesObjectInputStream;
import com.zenvonia.score.ScoreManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SDUtility 
{
	/**
	 * Absolute paths. Score_Name lies inside Folder_Name, which storeScores creates when it is
	 * missing.
	 */
	public static final String Score_Name = "/sdcard/caltatec/score.dat";
	public static final String Folder_Name = "/sdcard/caltatec/";
	
	public static final String Image_Folder_Name = "/sdcard/caltatec/.images/";
	public static final String Sound_Folder_Name = "/sdcard/caltatec/.sounds/";

	/**
	 * The XOR key shared by encryptStore and encryptLoad. Changing it makes previously stored
	 * score files fail to load, so loadScore returns null.
	 */
	private final static byte code = 123;		
	
	/**
	 * Appends each folder entry to files and its base name to fileNames at matching indexes.
	 * Returns false when the folder is missing, unreadable or empty.
	 */
	public static boolean getFiles(String path, ArrayList<String> fileNames, ArrayList<File> files)
	{
		boolean has = false;
		File[] list = new File(path).listFiles();
		if (list != null)
		{
			for (File file : list)
			{
				files.add(file);
				fileNames.add(cutShortName(file.getName()));
				has = true;
			}
			
		}
		
		return has;
	}
	
	/**
	 * Strips the folder part and the extension, so 'a/b.png' gives 'b'. A name without '.' makes
	 * end -1, and substring throws.
	 */
	private static String cutShortName(String path)
	{
		int start = path.lastIndexOf('/') + 1;
		int end = path.lastIndexOf('.');
		return path.substring(start, end);
	}
	
	/**
	 * Deletes each file whose base name equals fileName, so 'x.png' and 'x.jpg' both go for 'x'. A
	 * missing folder does nothing.
	 */
	public static void removeFiles(String path, String fileName)
	{	
		File[] list = new File(path).listFiles();
		if (list != null)
		{			
			for (File file: list)
			{
				if (cutShortName(file.getName()).equals(fileName))
				{
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Both resource checks return true only when storage is mounted and the folder lists at least
	 * one entry.
	 */
	public static boolean hasImageResource()
	{
		if (!SDUtility.isSDPresent())
			return false;
		
		File[] list = new File(Image_Folder_Name).listFiles();
		if (list != null)
		{
			return list.length > 0;			
		}
		
		return false;
	}
	
	public static boolean hasSoundResource()
	{
		if (!SDUtility.isSDPresent())
			return false;
		
		File[] list = new File(Sound_Folder_Name).listFiles();
		if (list != null)
		{
			return list.length > 0;			
		}
		
		return false;
	}
	
	public static boolean isSDPresent() 
	{
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	// Returns false when there is no card or the score file could not be written.
	public static boolean storeScores(ScoreManager.ScoreStorage scores)
	{
		if (SDUtility.isSDPresent())
		{	
			File folder = new File(Folder_Name);
			if (!folder.exists())
			{
				folder.mkdirs();
			}
			
			// An IOException from createNewFile is ignored; the exists check then decides whether
			// writing goes ahead.
			File file = new File(Score_Name);
			try
			{
				file.createNewFile();
			}
			catch (IOException e)
			{				
			}
			
			if (file.exists())
			{
				return encryptStore(file, scores);
				
	        }
		}
		return false;
	}
	
	/**
	 * Returns null when storage is not mounted, the file is missing or reading fails.
	 */
	public static ScoreManager.ScoreStorage loadScore()
	{
		ScoreManager.ScoreStorage scores = null;
		if (SDUtility.isSDPresent())
		{			
			File file = new File(Score_Name);
			if (file.exists())
	        {	        	
	        	scores = encryptLoad(file);
	        }
		}
		
		return scores;
	}
	
	private static ScoreManager.ScoreStorage encryptLoad(File file)
	{
		ScoreManager.ScoreStorage scores = null;
		FileInputStream fIn = null;
    	ByteArrayInputStream byteIn = null;
    	ObjectInputStream in = null;
		try
	    {
	    	fIn = new FileInputStream(file);
	    	// Reads the size reported by available() into one buffer with a single read, then XORs
	    	// it back into the serialized bytes.
	    	int size = fIn.available();
			byte []data = new byte[size];
			fIn.read(data);
			for (int i = 0; i < data.length; i++)
				data[i] ^= code;
			
	    	byteIn = new ByteArrayInputStream(data);
        	in = new AllowedClassesObjectInputStream(byteIn, ScoreManager.ScoreStorage.class, int[].class, boolean[].class);
        	// Only ScoreStorage, int[] and boolean[] are passed to the stream as allowed classes.
        	// A class or IO failure is swallowed, leaving null.
        	scores = (ScoreManager.ScoreStorage) in.readObject();
	    }
	    catch (ClassNotFoundException e)
	    {	    	
	    }
		catch (IOException e)
		{
		}
		finally
        {
        	// Errors while closing are ignored, so the result already read is still returned.
        	try
        	{
        		if (byteIn != null)
        			byteIn.close();
        		if (in != null)
        			in.close();
    			if(fIn != null)
    				fIn.close();
        	}
        	catch (IOException e)
        	{
        	}
        }
		
		return scores;
	}
	
	private static boolean encryptStore(File file, ScoreManager.ScoreStorage scores)
	{
		FileOutputStream fOut = null;
    	ObjectOutputStream out = null;
    	ByteArrayOutputStream byteOut = null;
		try
	    {
			// Serializes into memory first, so the XOR runs over the whole array before anything
			// is written to the file.
			byteOut = new ByteArrayOutputStream();
        	out = new ObjectOutputStream(byteOut);
        	out.writeObject(scores);
        	byte []data = byteOut.toByteArray();
			for (int i = 0; i < data.length; i++)
				data[i] ^= code;
			
        	fOut = new FileOutputStream(file);
			fOut.write(data);
		}
		catch (IOException e)
		{
			// Returning false here still runs the finally block, which closes the streams.
			return false;
		}
		finally
        {
        	try
        	{
        		if (byteOut != null)
        			byteOut.close();
        		if(out != null)
    				out.close();
        			if(fOut != null)
    		    		fOut.close();
        	}
        	catch (IOException e)
        	{
        	}
        }
		return true;
	}
}
