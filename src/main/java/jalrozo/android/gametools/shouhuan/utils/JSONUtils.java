package jalrozo.android.gametools.shouhuan.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON reading and writing with fastjson.
 */
public class JSONUtils {

	/**
	 * Throws fastjson's JSONException when the text is not JSON of that shape.
	 */
	public static <T> T readValue(String json, Class<T> cls) throws JSONException {
		return JSON.parseObject(json, cls);
	}

	/**
	 * {name: {keys[0]: values[0], ...}}, keys in the given order.
	 */
	public static String createJSON(String name, String[] keys, Object[] values) {
		JSONObject entity = new JSONObject(true);
		for (int i = 0; i < keys.length; i++) {
			entity.put(keys[i], values[i]);
		}
		JSONObject root = new JSONObject(true);
		root.put(name, entity);
		return root.toJSONString();
	}
}
