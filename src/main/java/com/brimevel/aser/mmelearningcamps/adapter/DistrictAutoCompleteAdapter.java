/*
 * Supplies district suggestions for an autocomplete field. The Filter posts the typed text and the
 * state id given at construction to the districts endpoint, turns the reply into DODistricts, and
 * hands that list to the adapter, whose getCount, getItem and getView then read it. The lookup
 * runs inside performFiltering on the filter's worker thread. publishResults then swaps the list
 * and redraws on the main thread.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DODistricts;
import com.brimevel.aser.mmelearningcamps.util.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Autocomplete adapter that asks the server for the districts of a state matching the typed text.
 */
public class DistrictAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 until a filter pass publishes a non-empty result; each such
     * pass replaces the whole list rather than merging into it.
     */
    private List<DODistricts> resultList = new ArrayList<>();
    /**
     * State id sent as filter_id with every lookup and stored on each DODistricts built from the
     * reply.
     */
    String id = null;

    public DistrictAutoCompleteAdapter(Context context, String stateId) {
        mContext = context;
        id = stateId;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public DODistricts getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, because resultList is replaced on every filter pass.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one in, and simple_item_block is inflated
        // only for new rows; either way only text3 is refreshed.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.simple_item_block, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text3)).setText(getItem(position).DistrictName);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint, such as when the field is cleared, skips the network call and
                // leaves count at 0, which publishResults treats as no match.
                if (constraint != null) {
                    List<DODistricts> districts = findDistricts(constraint.toString());
                    filterResults.values = districts;
                    filterResults.count = districts.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero matches the old resultList is kept but the view is told the data is
                // invalid, so stale districts are not shown as current.
                if (results != null && results.count > 0) {
                    resultList = (List<DODistricts>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Posts filter_id (the state) and filter_value (the typed text); reads {"data":[{DistrictId,
     * PrathamDistrictName}]} from the first line of the reply.
     */
    private List<DODistricts> findDistricts(String text) {
        List<DODistricts> listData = new ArrayList<>();
        HttpURLConnection conn = null;
        try {
            // The body is form-encoded by hand, and each value goes through URLEncoder, so typed
            // spaces or ampersands cannot split the key=value pairs; for example "new delhi" is
            // sent as "new+delhi".
            conn = (HttpURLConnection) new URL(Constants.SERVER_URL_DISTRICTS).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("filter_id=" + URLEncoder.encode(id, "UTF-8") + "&filter_value=" + URLEncoder.encode(text, "UTF-8"));
            writer.flush();
            // The writer is closed before getResponseCode, so the whole body is sent before the
            // reply is read.
            writer.close();
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Only the first line is parsed, so the JSON reply must arrive on a single line.
                String line = reader.readLine();
                reader.close();

                JSONArray array = new JSONObject(line).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Each district keeps the state id it was searched under as its third field.
                    listData.add(new DODistricts(jsonObject.getString("DistrictId"), jsonObject.getString("PrathamDistrictName"), id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs on every path, success or failure, and releases the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return listData;
    }
}
