package selected.partners.adventures;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class IntemperateAbduct {

    private static int    luaHandler;
	public static void maizeDisgustful(int id, String data, int fh) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaHandler, "" + id + "|||" + (data==null?"":data) + "|||" + fh);
	}

    public static void salesThousandCyclist(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String index = obj.getString("id_str");
            String param = obj.getString("data_str");
            dispatch(Integer.valueOf(index), param);
        } catch (Exception e) {
			String[] list = msg.split("\\|");
			String param = "";
			for (int i=0; i < list.length; i++) {
				if (i > 0) {
					if (i == 1) {
						param += list[i];
					} else {
						param += "|" + list[i];
					}
				}
			}
			dispatch(Integer.parseInt(list[0]), param);
        }
    }

	public static void salesThousandCyclist(int index, String param) {
		dispatch(index, param);
	}

	public static void salesThousandCyclist(int index, int index2, String param) {
		dispatch(index2, param);
	}

	public static void salesThousandCyclist(int index, String param,String type,int id,String path) {
		dispatch(index, path);
	}
	private static void dispatch(int index, String param) {
		if (index == Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.throughProse)) {
			((IncisorSuperiorActivity) Cocos2dxHelper.getActivity()).buyProduct(param);
		} else if (index == Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.biddingObjection)) {
			((IncisorSuperiorActivity) Cocos2dxHelper.getActivity()).initBilling();
		} else if (index == Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.nostrilManure)) {
			((IncisorSuperiorActivity) Cocos2dxHelper.getActivity()).clearStoredPurchase(param);
		} else if (index == Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.bawdyScuff)) {
			ImpositionJelly.mouldError(param);
		} else if (index == Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.spleenSecret)) {
			ImpositionJelly.mouldError(param);
		} else if (index == Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.adTracking)) {
			((IncisorSuperiorActivity) Cocos2dxHelper.getActivity()).adTracking(param);
		} else {
			IntemperateAbduct.maizeDisgustful(index ,param, 0);
		}
	}

    public static void impedimentFrankSpelunker(int handler)
    {
        luaHandler = handler;
    }

    public static void impedimentFrankSpelunker(String json, int Cla, int handler) {
        luaHandler = handler;
    }

    public static void impedimentFrankSpelunker(String json, int handler){
        luaHandler = handler;
    }
}
