// Stand-in for the app's device registration server: records each device once its token,
// md5(salt + timeStamp + salt + deviceCode) with the route's "salt", checks out.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static stubserver.StubServer.obj;

public final class Devices {
	public static Object register(Req r) throws Exception {
		String device = r.param("deviceCode"), time = r.param("timeStamp"), token = r.param("token");
		String salt = r.spec.get("salt").getAsString();
		byte[] md5 = MessageDigest.getInstance("MD5").digest((salt + time + salt + device).getBytes(StandardCharsets.UTF_8));
		if (device == null || device.isEmpty() || token == null
				|| !token.equalsIgnoreCase(String.format("%032x", new BigInteger(1, md5))))
			return obj("code", -1, "message", "token错误");
		synchronized (r.store) {
			JsonObject d = r.store.find("devices", "deviceCode", device);
			if (d == null) r.store.list("devices").add(d = obj("deviceCode", device, "registerTime", System.currentTimeMillis()));
			return obj("code", 0, "message", "注册成功", "registerTime", d.get("registerTime"));
		}
	}
}
