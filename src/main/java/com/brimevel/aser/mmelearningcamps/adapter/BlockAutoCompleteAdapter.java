/*
 * Feeds an AutoCompleteTextView with block names from the server, limited to one district id.
 * Typing triggers the Filter: performFiltering calls findBlocks, which posts the district id and
 * the typed text as a form-encoded request and parses the JSON reply into DOBlocks. publishResults
 * then swaps the result list and refreshes the dropdown. getView shows only each block's name.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DOBlocks;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private static final int MAX_RESULTS = 10;

    /**
     * Replaced wholesale by publishResults; getCount, getItem and getView all read it.
     */
    private List<DOBlocks> resultList = new ArrayList<>();
    /**
     * District id sent as filter_id with every query and stored in each DOBlocks built from the
     * reply.
     */
    String id = null;

    public BlockAutoCompleteAdapter(Context context,String districtId) {
        mContext = context;
        id=districtId;

    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public DOBlocks getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a row only when the list has no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.simple_item_block, parent, false);
        }

        Log.d("block",getItem(position).BlockName);
        ((TextView) convertView.findViewById(R.id.text3))
                .setText(getItem(position).BlockName);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread, so the blocking network call in findBlocks
                // does not stall the UI; a null constraint returns empty results with count 0.
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<DOBlocks> blocks = findBlocks(mContext, constraint.toString(),id);
                    Log.d("lisData",blocks.toString());
                    // Assign the data to the FilterResults
                    filterResults.values = blocks;
                    filterResults.count = blocks.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty or failed lookup keeps the previous resultList and only invalidates the
                // view.
                if (results != null && results.count > 0) {
                    resultList = (List<DOBlocks>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }};
        return filter;
    }

    /**
     * Fetches the blocks matching the given text from the server.
     */
    private List<DOBlocks> findBlocks(Context context, String text,String id) {
        // Returns an empty list on any failure, non-200 status or empty data array; an exception
        // partway through parsing returns the blocks parsed so far.
        List<DOBlocks> listData = new ArrayList<>();


        HttpURLConnection conn = null;
        try {

            URL url = new URL(Constants.SERVER_URL_BLOCKS);

            JSONObject postDataParams = new JSONObject();

            // Sent as form fields, not JSON; see getPostDataString.
            postDataParams.put("filter_id", id);
            postDataParams.put("filter_value", text);
            Log.e("params",postDataParams.toString());

            conn = (HttpURLConnection) url.openConnection();
            // Both connect and read give up after 15 seconds, and the exception is caught below.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            writer.close();
            os.close();

            // Reading the status code completes the request; only HTTP 200 is parsed.
            int responseGetCode=conn.getResponseCode();

            if (responseGetCode == HttpURLConnection.HTTP_OK) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));


                StringBuffer sb = new StringBuffer("");
                String line="";

                // The loop breaks after one line, so only the first line of the reply is kept and
                // the JSON must fit on it.
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                    break;
                }

                reader.close();


                if (!sb.toString().contains("failure") || !sb.toString().equalsIgnoreCase("")) {
                    // Expects an object whose "data" array holds objects with the block id and
                    // name fields; a missing field throws and ends parsing.
                    JSONObject obj=new JSONObject(sb.toString());
                    JSONArray array=obj.getJSONArray("data");
                    if (array!=null && array.length()>0){
                        listData=new ArrayList<>(array.length());
                        for (int i=0;i<array.length();i++){

                            JSONObject jsonObject=array.getJSONObject(i);
                            DOBlocks dtData=new DOBlocks(jsonObject.getString("BlockId"), jsonObject.getString("PrathamBlockName"), id);

                            listData.add(dtData);
                        }
                    }

                }

            }
        } catch (Exception e){
            // Errors are only logged; the caller sees whatever listData holds.
            e.printStackTrace();

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


        return listData;
    }

    /**
     * URL-encodes each key and value and joins them with "&"; for example filter_id "12" and
     * filter_value "ab c" give filter_id=12&filter_value=ab+c, in the order the object yields its
     * keys.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }
}
