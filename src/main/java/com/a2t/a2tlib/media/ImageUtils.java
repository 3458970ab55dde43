/*
 * Decodes image files and streams into bitmaps scaled toward a requested size, using a bounds-only
 * pass to pick a power-of-two sample size before the real decode. When memory runs out, the
 * decoders retry with the requested size cut to a third, and a separate helper re-encodes a bitmap
 * as JPEG bytes.
 */
package com.a2t.a2tlib.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils
{
	private static final String TAG = "ImageUtils";
	
	// A few static methods to handle bitmaps
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
	    /* Raw height and width of image */
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // Example: a 4000x3000 image with a 1000x1000 request gives halves of 2000x1500; both
	    // exceed 1000, so the size doubles to 2, then 1500/2=750 ends the loop and 2 is returned.
	    if (height > reqHeight || width > reqWidth) {

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight
	                && (halfWidth / inSampleSize) > reqWidth)
	        	inSampleSize *= 2;
	    }
	    Log.v(TAG, "in sample size with: "+reqWidth+" - "+reqHeight+" result: "+inSampleSize);
	   
	    return inSampleSize;
    }
	
	public static File createPrivateImageFile(Context context,String filename) throws IOException
	{
		File PICTURES_DIR = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);	
		File file = new File(PICTURES_DIR,filename);
		// createNewFile returns false without error when the file already exists, so an existing
		// file is reused as is.
		file.createNewFile();
		return file;
	}
	
	public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight)
	{
		try
		{
			System.gc();
			/* JUST DECODE BOUNDS */
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
			// memory is allocated.
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		catch(OutOfMemoryError e)
		{
			System.gc();
			// Each retry divides the requested size by three, which raises the sample size; the
			// recursion repeats for as long as decoding keeps running out of memory.
			return decodeSampledBitmapFromFile(file, reqWidth / 3, reqHeight / 3);
		}
	}
	
	public static Bitmap decodeSampledBitmapFromStream(InputStream is, int reqWidth, int reqHeight)
	{
		if(is == null) return null;
		Bitmap ret = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer=new byte[1024];
		try {
			for (int n; (n = is.read(buffer)) != -1; )
				baos.write(buffer, 0, n);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		catch(OutOfMemoryError e)
		{
			System.gc();
			return null;
		}
		
		// The whole stream is buffered so the same bytes can be decoded twice, once for bounds and
		// once for pixels, since a stream can be read only once.
		byte[] imageBytes = baos.toByteArray();
		
		try
		{
			InputStream tempIs0 = new ByteArrayInputStream(imageBytes);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			ret = BitmapFactory.decodeStream(tempIs0, null, options);

			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			// Es crea un altre inputStream per a la segona descodificacio
			InputStream tempIs1 = new ByteArrayInputStream(imageBytes);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeStream(tempIs1, null, options);
		}
		catch(OutOfMemoryError e)
		{
			if(ret!=null) ret.recycle();
			System.gc();
			// The retry reads from a fresh stream over the buffered bytes, because the caller's
			// stream is already exhausted.
			return decodeSampledBitmapFromStream(new ByteArrayInputStream(imageBytes), reqWidth / 3, reqHeight / 3);
		}
	}

	public static InputStream getCompressedImageInputStream(Bitmap bMap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bMap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
		byte[] bitmapData = bos.toByteArray();
		return new ByteArrayInputStream(bitmapData);
	}
}
