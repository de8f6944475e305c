package com.brarotra.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarotra.framework.ui.UIUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one HTTP request on its own thread and ends with exactly one message to the handler. Its
 * data holds "response": the body, "NoConnection" when the device has no network, or
 * "OutOfService" when the server answers with an error or cannot be reached.
 */
public class AsyncHttpRequest
{
	private final Handler _handler;
	/**
	 * Read and written only under the object's lock, which cancel and send share. A cancel either
	 * comes before send checks it or after the message is queued, where removeCallbacksAndMessages
	 * takes the message back.
	 */
	private boolean _canceled;

	public AsyncHttpRequest(Handler handler)
	{
		_handler = handler;
	}

	protected void start(String url)
	{
		start(url, null);
	}

	/**
	 * With data the request is a POST of the Java-serialised object, otherwise a GET.
	 */
	protected void start(final String url, final Object data)
	{
		// Each call starts its own thread and sends its own message, so two calls give two
		// messages.
		new Thread(new Runnable()
		{
			public void run()
			{
				send(request(url, data));
			}
		}).start();
	}

	/**
	 * A message already queued is removed, so the handler hears nothing after this.
	 */
	public synchronized void cancel()
	{
		_canceled = true;
		_handler.removeCallbacksAndMessages(this);
	}

	private synchronized void send(String response)
	{
		if (_canceled)
			return;

		// The request rides as the message's obj, which is what removeCallbacksAndMessages(this)
		// in cancel matches.
		Message message = _handler.obtainMessage(0, this);
		Bundle bundle = new Bundle();
		bundle.putString("response", response);
		message.setData(bundle);
		_handler.sendMessage(message);
	}

	private static String request(String url, Object data)
	{
		ConnectivityManager connectivity = (ConnectivityManager) UIUtility.getMainAcitvity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A network still connecting counts as none.
		if (network == null || !network.isConnected())
			return "NoConnection";

		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (data != null)
			{
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				// The body is Java serialisation, so the server must read that format. Data that
				// is not Serializable throws an IOException here and ends as "OutOfService".
				ObjectOutputStream oos = new ObjectOutputStream(connection.getOutputStream());
				oos.writeObject(data);
				oos.close();
			}

			// Any status but 200, other 2xx codes included, counts as an error. For a GET this
			// call is what sends the request.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "OutOfService";

			InputStream is = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n = is.read(buffer); n != -1; n = is.read(buffer))
				body.write(buffer, 0, n);
			is.close();
			// The whole body is read into memory and decoded as UTF-8, whatever the response
			// headers say.
			return body.toString("UTF-8");
		}
		catch (IOException e)
		{
			// A malformed URL is an IOException too and ends here.
			return "OutOfService";
		}
	}
}
