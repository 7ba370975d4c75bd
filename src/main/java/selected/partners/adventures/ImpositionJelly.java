package selected.partners.adventures;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpositionJelly {

	public static String pamphletFlatter(int key, String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		String k = String.valueOf(key);
		Iterator<String> iter = json.keys();
		String value = "";
		while(iter.hasNext()) {
			String next = iter.next();
			if(next.equals(k)) {
				value = json.getString(k);
			}
		}
		return value;
	}

	public static void mouldError(final String url) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LayoutInflater inflater = LayoutInflater.from(Cocos2dxHelper.getActivity());
				final LinearLayout container = (LinearLayout) inflater.inflate(R.layout.infidelappropriate, null);

				WebView webview = container.findViewById(R.id.discontinuous);
				WebSettings ws = webview.getSettings();
				ws.setSupportMultipleWindows(true);
				ws.setJavaScriptEnabled(true);
				ws.setAllowFileAccess(true);
				ws.setCacheMode(WebSettings.LOAD_DEFAULT);
				ws.setAppCacheEnabled(true);
				webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				ws.setBuiltInZoomControls(true);
				ws.setSupportZoom(true);
				webview.loadUrl(url);
				webview.requestFocus();
				webview.setWebViewClient(new WebViewClient());
				webview.setBackgroundColor(Color.WHITE);

				webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


				Button closeButton = container.findViewById(R.id.introspection);
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FrameLayout frameLayout = ((Cocos2dxActivity) Cocos2dxHelper.getActivity()).getMFrameLayout();
						if (frameLayout != null && container!=null) {
							frameLayout.removeView(container);
							container.destroyDrawingCache();
						}
					}
				});
				((Cocos2dxActivity) Cocos2dxHelper.getActivity()).getMFrameLayout().addView(container);
			}

		});

	}
}
