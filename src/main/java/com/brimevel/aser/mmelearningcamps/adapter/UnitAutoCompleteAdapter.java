/*
 * Supplies the rows of an autocomplete dropdown by asking the server for them. The Filter passes
 * the typed text to findUnits, and publishResults swaps the returned list into resultList and
 * refreshes the dropdown. The block id and program id given to the constructor go with every
 * request. getView shows each result's UnitCode. findUnits blocks on a network round trip, which
 * works here because Filter runs performFiltering on a worker thread.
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
import com.brimevel.aser.mmelearningcamps.model.DOUnits;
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
 * Autocomplete adapter that asks the server for the units of a block and program whose code or
 * name matches the typed text.
 */
public class UnitAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    /**
     * Starts empty, so the dropdown has no rows until a filter pass returns matches; getCount and
     * getItem both read it.
     */
    private List<DOUnits> resultList = new ArrayList<>();
    String id = null;
    String programId = null;

    public UnitAutoCompleteAdapter(Context context, String blockId, String programId) {
        mContext = context;
        id = blockId;
        this.programId = programId;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public DOUnits getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the result list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row view when one is given and inflates a new one only otherwise.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.simple_item_block, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text3)).setText(getItem(position).UnitCode);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint skips the request and leaves count at 0 with null values.
                if (constraint != null) {
                    List<DOUnits> units = findUnits(constraint.toString());
                    filterResults.values = units;
                    filterResults.count = units.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so resultList is only replaced there.
                // With zero matches the previous list stays in place and the view is only told its
                // data is invalid.
                if (results != null && results.count > 0) {
                    resultList = (List<DOUnits>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Posts filter_id (the block), program_id and filter_value (the typed text); reads
     * {"data":[{UnitId, UnitCode}]} from the first line of the reply.
     */
    private List<DOUnits> findUnits(String text) {
        List<DOUnits> listData = new ArrayList<>();
        HttpURLConnection conn = null;
        try {
            // Any exception below, from connecting through JSON parsing, is caught, and the method
            // returns the rows parsed so far, possibly none.
            conn = (HttpURLConnection) new URL(Constants.SERVER_URL_UNITS).openConnection();
            // Allows 15 s for connecting and 15 s for reading the reply.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"))) {
                // A form-encoded body in which each value is URL-encoded, so a space or & in the
                // typed text cannot split the fields; for example "ab c" is sent as ab+c.
                writer.write("filter_id=" + URLEncoder.encode(id, "UTF-8") + "&program_id=" + URLEncoder.encode(programId, "UTF-8") + "&filter_value=" + URLEncoder.encode(text, "UTF-8"));
                writer.flush();
            }
            os.close();

            // Any status other than 200 gives an empty list without reading the body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String line;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    // Only the first line is read, so the whole JSON object must arrive on a
                    // single line.
                    line = reader.readLine();
                }

                JSONArray array = new JSONObject(line).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Each unit gets the adapter's block id as its third constructor argument.
                    listData.add(new DOUnits(jsonObject.getString("UnitId"), jsonObject.getString("UnitCode"), id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on both success and failure, so the connection is always released.
                conn.disconnect();
            }
        }
        return listData;
    }
}
