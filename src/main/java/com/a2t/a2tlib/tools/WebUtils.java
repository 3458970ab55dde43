package com.a2t.a2tlib.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebUtils
{
	public static void openInWeb(Activity context, String url)
	{
		if(!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://"+url;
		openInWeb(context, Uri.parse(url));
	}
	
	public static void openInWeb(Activity context, Uri uri)
	{
		// Throws ActivityNotFoundException when no installed app can view the URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
