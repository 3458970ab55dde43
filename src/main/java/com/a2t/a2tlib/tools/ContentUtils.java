/*
 * Builds a chooser offering every app that can take a photo into a private file or pick a JPEG or
 * PNG image, then turns the chooser's result back into a scaled bitmap. Gallery results are read
 * from the returned URI, while camera results are read from the file named by the temp filename
 * given to makePhotoIntent, so callers must keep that name between the two calls. The asynchronous
 * getBitmap decodes off the main thread, recompresses as JPEG and reports through an
 * ArgumentCallback.
 */
package com.a2t.a2tlib.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.a2t.a2tlib.media.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContentUtils
{
	private static final String TAG = "ContentUtils";
	
	private static void addIntentsToList(Context context, List<Intent> list, Intent intent)
	{
		// Each resolving activity gets its own copy of the intent pinned to its package, so the
		// chooser lists them as separate entries.
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 64 * 1024);
		for (ResolveInfo resolveInfo : resInfo)
		{
			String packageName = resolveInfo.activityInfo.packageName;
			Intent targetedIntent = new Intent(intent);
			targetedIntent.setPackage(packageName);
			list.add(targetedIntent);
		}
	}

	/**
	 * Converteix l'imatge del resultat del chooser de fotografies. En cas que sigui de galeria
	 * ho gestiona directament aquí mentre que en cas que sigui directament de la càmera
	 * el llegim del fitxer temporal que ha passat com a imageUri.
	 */
	public static Bitmap getBitmap(Context context, Intent data, String imageUri, int imageWidth, int imageHeight)
	{
		if (data != null && data.getData() != null) {
			Log.i(TAG, "Gallery selectd");
			Uri selectedImage = data.getData();
			if (selectedImage == null) {
				selectedImage = (Uri) data.getExtras().get("data");
			}
			InputStream inputStream = null;
			if (selectedImage != null)
			{
				Log.i(TAG, selectedImage.toString());
				try {
					// If the URI can't be opened, inputStream stays null and
					// decodeSampledBitmapFromStream returns null for it.
					inputStream = context.getContentResolver().openInputStream(selectedImage);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				try {
					return ImageUtils.decodeSampledBitmapFromStream(inputStream, imageWidth, imageHeight);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		else
		{
			Log.i(TAG, "Camera selected");
			// get data from cam
			File PICTURES_DIR = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			// imageUri is a file name inside the app's pictures directory, matching the
			// filenameTmp passed to makePhotoIntent.
			File f = new File(PICTURES_DIR,imageUri);
			return ImageUtils.decodeSampledBitmapFromFile(f, imageWidth, imageHeight);
		}
		return null;
	}
	
	
	public static Intent makePhotoIntent(Context context, String title, String filenameTmp) throws IOException
	{
		List<Intent> chooserIntents = new ArrayList<>();
		Intent getContentIntent = new Intent();
		getContentIntent.setType("image/*");
		getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
		getContentIntent.setAction(Intent.ACTION_GET_CONTENT);

		// create the file where the camera will save the image
		File f = ImageUtils.createPrivateImageFile(context, filenameTmp);

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// get a uri passing through the fileProvider
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".provider", f);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		addIntentsToList(context, chooserIntents, takePictureIntent);
		addIntentsToList(context, chooserIntents, getContentIntent);

		if (!chooserIntents.isEmpty())
		{
			// The last collected intent becomes the chooser's main target and the rest go in
			// EXTRA_INITIAL_INTENTS; since picking intents are added after camera ones, the main
			// target is a picking app whenever one exists.
			Intent chooserIntent = Intent.createChooser(chooserIntents.remove(chooserIntents.size() - 1), title);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toArray(new Parcelable[]{}));
			return chooserIntent;
		}
		else return null;
	}

	public static void getBitmap(final Context context, final Intent intent,
								 final String imageUri, final int imageWidth,
								 final int imageHeight, final int quality,
								 final ArgumentCallback<Bitmap> callback) {
		AsyncTask<Void, Void, Bitmap> taskConverter = new AsyncTask<Void, Void, Bitmap>() {
			private Exception error;

			@Override
			public Bitmap doInBackground(Void... params) {
				try {
					Bitmap bitmap = ContentUtils.getBitmap(context, intent, imageUri, imageWidth, imageHeight);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					if (bitmap != null) {
						// Compressing to JPEG at the given quality and decoding again yields a
						// bitmap that carries that quality loss.
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
						byte[] byteArray = stream.toByteArray();
						bitmap = BitmapFactory.decodeByteArray(byteArray, 0, stream.size());
						return bitmap;
					} else return null;
				} catch (Exception e) {
					Log.e(TAG, "Error handling image", e);
					error = e;
					return null;
				}
			}

			@Override
			public void onPostExecute(Bitmap bitmap) {
				// An exception takes precedence over the result, and a null bitmap without an
				// exception is still reported as an error, so done only ever receives a non-null
				// bitmap.
				if (error != null) {
					callback.error("Error handling image", error);
				} else if (bitmap != null) {
					callback.done(bitmap);
				} else {
					callback.error("Bitmap null", new Exception("bitmap null"));
				}
			}
		};

		taskConverter.execute();
	}
}
