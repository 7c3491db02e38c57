/*
 * Holds two public string constants, a developer key and a video code.
 */
package velrinix.copy1;

public class Config {

	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

	public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";
}
