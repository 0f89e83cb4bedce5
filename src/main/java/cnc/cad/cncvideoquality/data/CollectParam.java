/*
 * Holds the inputs of a collection task. An Activity context is replaced by its application
 * context, so keeping it here does not hold the Activity alive.
 */
package cnc.cad.cncvideoquality.data;

import android.app.Activity;
import android.content.Context;

import cnc.cad.cncvideoquality.listener.CollectTaskListener;

public class CollectParam {

	public Context context;

	public CollectTaskListener listener;

	public String url = "";

	public String sdkType = "";

	public CollectParam(Context context, CollectTaskListener listener, String url, String sdkType) {
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		this.context = context;
		this.listener = listener;
		this.url = url;
		this.sdkType = sdkType;
	}
}
