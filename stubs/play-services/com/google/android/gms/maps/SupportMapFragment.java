// Stand-in for Google Play services (maps and fused location), plain: a plain view in place of the map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class SupportMapFragment extends Fragment
{
	private GoogleMap map;
	private final ArrayList<OnMapReadyCallback> waiting = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView view = new TextView(inflater.getContext());
		view.setBackgroundColor(0xFFE8E4D8);
		view.setGravity(Gravity.CENTER);
		map = new GoogleMap(view);
		deliver();
		return view;
	}

	/** The callback gets the map on the main thread once this fragment's view exists. */
	public void getMapAsync(OnMapReadyCallback callback)
	{
		waiting.add(callback);
		if (map != null)
			deliver();
	}

	private void deliver()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			ArrayList<OnMapReadyCallback> ready = new ArrayList<>(waiting);
			waiting.clear();
			for (OnMapReadyCallback callback : ready)
				callback.onMapReady(map);
		});
	}
}
