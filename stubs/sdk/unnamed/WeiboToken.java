/*
 * Stand-in for the Sina Weibo SDK's access token: valid while it is set and not expired.
 */
package unnamed;

public final class WeiboToken {
	public String token = "";
	public long expiresTime;

	public WeiboToken() {
	}

	public WeiboToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isValid() {
		return token != null && token.length() > 0 && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}
}
