// Stand-in for Google Play services (common.api): the legacy GoogleApiClient. connect() connects
// at once and reports back through the callbacks the builder was given, as a device does after
// the user signs in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}
	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private ConnectionCallbacks callbacks;

		public Builder(Context context)
		{
		}
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
		{
			this.callbacks = callbacks;
			return this;
		}
		/** The stand-in's connections never fail, so the listener is never called. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			return this;
		}
		public Builder addApi(Api api)
		{
			return this;
		}
		public Builder addScope(Scope scope)
		{
			return this;
		}
		public Builder setViewForPopups(View view)
		{
			return this;
		}
		public GoogleApiClient build()
		{
			return new GoogleApiClient(callbacks);
		}
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected = false;

	private GoogleApiClient(ConnectionCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}
	public void connect()
	{
		connected = true;
		callbacks.onConnected(null);
	}
	public void disconnect()
	{
		connected = false;
	}
	public boolean isConnected()
	{
		return connected;
	}
	/** connect() finishes before it returns, so a connection is never under way. */
	public boolean isConnecting()
	{
		return false;
	}
}
