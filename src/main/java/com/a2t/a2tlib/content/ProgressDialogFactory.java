package com.a2t.a2tlib.content;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogFactory
{
	private static final String TAG = "ProgressDialog";
	
	/**
	 * Overload that always builds a non-cancelable dialog.
	 */
	public static ProgressDialog createIndeterminated(Activity activity,int title,int progressStyle,boolean show) {
		return createIndeterminated(activity, title, progressStyle, show, false);
	}
	
	/**
	 * Crea un dialogo de progreso indeterminado y opcionalmente lo muestra, puede ser cancelable.
	 * Debe usarse desde un hilo principal
	 */
	public static ProgressDialog createIndeterminated(Activity activity,int title,int progressStyle,boolean show, boolean cancelable)
	{
		try
		{
			ProgressDialog pd;
			pd = new ProgressDialog(activity);
			pd.setMessage(activity.getResources().getString(title));
			pd.setProgressStyle(progressStyle);
			pd.setIndeterminate(true);
			pd.setProgress(0);
			pd.setCancelable(cancelable);
			if(show)
				pd.show();
			return pd;
		}
		catch(Exception e)
		{
			// Any failure while building or showing, such as an unknown title resource, returns
			// null instead of throwing, so callers must check for null.
			return null;
		}
	}

	/**
	 * Oculta el dialogo de progreso si está activo
	 */
	public static boolean dismiss(ProgressDialog pd) {
		// True only when a showing dialog was dismissed; a null, hidden or failing dialog gives
		// false.
		boolean ret = false;
		if(pd!=null && pd.isShowing())
			try
			{
				pd.dismiss();
				ret = true;
			}
			catch(Exception e)
			{
				ret = false;
			}
		return ret;
	}
}
