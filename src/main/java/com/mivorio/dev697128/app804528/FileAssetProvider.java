/*
 * A ContentProvider that serves the app's bundled assets for reading, with the URI path minus its
 * leading slash as the asset name. onCreate caches the AssetManager, and the open methods return
 * descriptors from openFd. An IOException becomes a FileNotFoundException with a localized
 * message. query returns one row with name, MIME type, data and, when known, size. Every type is
 * reported as image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev697128.app804528;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	private AssetManager		assetManager;
	
	/**
	 * The message comes from a string resource on the application singleton, with the URI as its
	 * format argument.
	 */
	private static String buildErrorMessage(Uri uri)
	{
		Context context = MivorioApplication.getInstance();
		
		return context.getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		// The same type is reported for every URI.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		Context context = getContext();
		
		assetManager = context.getAssets();
		
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		String filePath = uri.getPath().substring(1);
		
		if (filePath == null)
			throw new FileNotFoundException(buildErrorMessage(uri));
		
		try 
		{
			// openFd throws for assets stored compressed in the APK, and that surfaces here as
			// FileNotFoundException.
			return assetManager.openFd(filePath);
			
		} 
		catch (IOException e) 
		{
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}	

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String filter, Bundle opts) throws FileNotFoundException
	{
		String filePath = uri.getPath().substring(1);
		
		if (filePath == null)
			throw new FileNotFoundException(buildErrorMessage(uri));
		
		try 
		{
			return assetManager.openFd(filePath);
			
		} 
		catch (IOException e) 
		{
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// size stays 0 when the asset cannot be opened or is empty, and then the SIZE column is
		// left out.
		long size = 0;
		String filePath = uri.getPath().substring(1);
		
		if (filePath != null)
		{
			AssetFileDescriptor fd;
			
			try 
			{
				fd = assetManager.openFd(filePath);
				
				if (fd != null)
				{
					size = fd.getLength();
					
					try 
					{
						// The descriptor is opened only to read its length, so it is closed at
						// once.
						fd.close();
					} 
					catch (IOException e) 
					{
					}
				}
			} 
			catch (IOException e) 
			{
			}
		}
		
		String[] columnNames = null;
		MatrixCursor cursor;
		Object[] rowData = null;

		if (size == 0)
		{
			columnNames = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
			// DATA holds the same last path segment as the display name.
			rowData = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };

		}
		else
		{
			columnNames = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
			rowData = new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() };
		}
		
		cursor = new MatrixCursor(columnNames);
		cursor.addRow(rowData);
		
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
	
}
