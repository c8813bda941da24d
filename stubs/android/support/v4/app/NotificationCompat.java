package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat, with just the members this program calls
 * under the short names it calls them by. It builds a real Notification through
 * android.app.Notification.Builder.
 */
public class NotificationCompat {

	public static class Style {
		Notification.Style style;
	}

	public static class BigTextStyle extends Style {

		public BigTextStyle() {
			style = new Notification.BigTextStyle();
		}

		/** The long text. */
		public BigTextStyle a(CharSequence text) {
			((Notification.BigTextStyle) style).bigText(text);
			return this;
		}
	}

	public static class Builder {

		Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		/** The small icon. */
		public Builder a(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		/** The title. */
		public Builder a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder a(Style style) {
			builder.setStyle(style.style);
			return this;
		}

		/** The text. */
		public Builder b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** Whether a tap removes the notification. */
		public Builder a(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		/** What a tap opens. */
		public Builder a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** Builds the notification. */
		public Notification a() {
			return builder.build();
		}
	}
}
