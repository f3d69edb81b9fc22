/*
 * Handles Firebase data messages that carry a JSON string under "data", holding the order id,
 * title, body and restaurant id. For each message it first reads the stored user id and order
 * status from the local database. When that user id is non-zero it opens the order tracking screen
 * for the order and also posts a system notification that leads to the same screen. Notifications
 * share one fixed id and one channel, so each new one replaces the last shown.
 */
package uk.co.solbevo.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.TrackActivity;
import uk.co.solbevo.webserviceutil.Constant;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	 NotificationCompat.Builder builder;
	/**
	 * The constant TAG.
	 */
	private static final String TAG = "MyFirebaseMsgService";
	/**
	 * Every notification uses this id, so a newer notification overwrites the previous one.
	 */
	public static final int notifyID = 9001;
	private static final String NOTIFICATION_CHANNEL_ID = "NotificationChannelId";
	int userLoginId, userOrderStatus;
	MyNetDatabase db;
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// The database is created before the two helper calls below, which open and close it and
		// would fail on a null field.
		db = new MyNetDatabase(getApplicationContext());
		userLoginId=getUserLoginID();
		userOrderStatus = getOrderStatus();


		// Only data payloads are handled; a message without data key/value pairs does nothing
		// here.
		if (remoteMessage.getData().size() > 0) {

			Log.d(TAG, "Message data payload: " + remoteMessage.getData());
			Map<String, String> res = remoteMessage.getData();
			JSONObject object = new JSONObject(res);
			Log.e("JSON_OBJECT", object.toString());

			try {
				// The actual payload is a JSON string under the "data" key
				JSONObject jsonObject= new JSONObject(object.getString("data"));
				String orderId = jsonObject.getString("orderid");
				String title = jsonObject.getString("title");
				String description = jsonObject.getString("body");
				String resturentid = jsonObject.getString("resturentid");
				// Keeps the latest message body in a static field, where other code can read it
				// after the service returns.
				Constant.APP_FCM_DELAIED_MSG = description;
				deliveredMessage(title, description, orderId, resturentid);
			} catch (JSONException e) {
				// A missing key or malformed inner JSON makes getString or the constructor throw,
				// so the whole message is dropped with no notification.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Delivered message.
	 *
	 * @param title
	 *            the title
	 * @param description
	 *            the description
	 * @param orderId
	 *            the order id
	 * @param resturentcode
	 *            the restaurant id
	 */
	private void deliveredMessage(String title, String description, String orderId, String resturentcode) {

		// A stored user id of 0 means nobody counts as logged in, so the message is ignored.
		if (userLoginId != 0) {
			Intent pushNotification = new Intent(this, TrackActivity.class);
			pushNotification.putExtra("CustomerOrderId", orderId);
			pushNotification.putExtra("RestaurantId", resturentcode);

			// A service has no activity task of its own, so NEW_TASK is needed for startActivity
			// to work from here.
			pushNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// The tracking screen opens at once, and the notification below is posted as well.
			startActivity(pushNotification);
			sendNotification(pushNotification, title, description);
		}
	}

	/**
	 * Send notification.
	 *
	 * @param pushNotification
	 *            the push notification
	 * @param title
	 *            the title
	 * @param body
	 *            the body
	 */
	private void sendNotification(Intent pushNotification, String title,
								  String body) {
		// Request code 0 with UPDATE_CURRENT means a later notification replaces the extras of
		// this pending intent; ONE_SHOT lets it fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				pushNotification, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		final NotificationManager notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
		// Channels exist only from Android O; creating one with an existing id does not reset
		// importance, lights or vibration, so only the first settings stick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = title;
			String description = body;
			int importance = NotificationManager.IMPORTANCE_MAX;
			NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
			mChannel.setDescription(description);
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.BLUE);
			// Pattern reads as wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
			mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			mChannel.enableVibration(true);
			notificationManager.createNotificationChannel(mChannel);
		}
		// Pre-O devices ignore the channel id passed here.
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);;
		notificationBuilder
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.mipmap.ic_launcher)
				.setTicker("Chelsea Spice and Grill")
				.setContentTitle(title).setContentText(body);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationManager.notify(notifyID, notificationBuilder.build());
	}

	/**
	 * Opens the database only for one read and closes it again, so db must already be set.
	 */
	private int getUserLoginID() {
		db.open();
		int userLoginID = db.getUserID();
		db.close();
		return userLoginID;
	}

	/**
	 * Returns the stored order status, despite the local variable's name.
	 */
	private int getOrderStatus() {
		db.open();
		int userLoginID = db.getOrderStatus();
		db.close();
		return userLoginID;
	}


}
