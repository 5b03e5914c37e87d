/*
 * Lists chat messages, using one row layout for the current user's messages and another for
 * everyone else's. getItemViewType compares each message's sender with the userId given to the
 * constructor, and onCreateViewHolder picks the layout from that type. Each row shows the message
 * text and a timestamp from getTimeStamp, which omits the date for messages from the day held in
 * the shared static today.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.ChatMessageData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = ChatRoomAdapter.class.getSimpleName();
    private String userId;
    private int SELF = 100;
    private int OTHER = 101;
    private Context mContext;
    private ArrayList<ChatMessageData> messageArrayList;
    /**
     * Static, so it is shared by every instance and by getTimeStamp, and holds the day of the most
     * recent construction rather than the current day.
     */
    private static String today;

    public ChatRoomAdapter(Context mContext, ArrayList<ChatMessageData> messageArrayList, String userId) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
        this.userId = userId;
        Calendar cal;
        cal = Calendar.getInstance();
        // Same yyyy-MM-dd pattern that getTimeStamp uses to format each message's date, so the two
        // strings can be compared directly.
        today= new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == SELF) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_self, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_other, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageData message = messageArrayList.get(position);
        // userId must be numeric, since parsing it throws otherwise; it is parsed again for every
        // row.
        if (message.getUserID()==Integer.parseInt(userId)) {
            return SELF;
        }

        return OTHER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageData message = messageArrayList.get(position);

        ((ViewHolder) holder).message.setText(message.getMessageString());
        String timeSet = "";
        // A message with no creation time shows an empty timestamp.
        if (message.getCreatedAT() != null) {
            timeSet = message.getCreatedAT();
            timeSet = getTimeStamp(timeSet);
        }
        if (message.getCampDay() != 0) {
            timeSet = "" + timeSet;
        }

        ((ViewHolder) holder).timestamp.setText(timeSet);
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, timestamp;


        public ViewHolder(View view) {
            super(view);
            message = (TextView) itemView.findViewById(R.id.message);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss"; a message at 14:05:09 on the stored day gives "02:05:09 PM",
     * and on another day the day and short month name come first.
     */
    public static String getTimeStamp(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Pads a one-digit value to two digits, e.g. "5" becomes "05".
        String temp= today.length()<2? 0+today:today;
        String timestamp = "";

        try {
            Date date = formatter.parse(dateStr);

            // Year, month and day are compared, so only a message from today's date matches.
            SimpleDateFormat stringDate= new SimpleDateFormat("yyyy-MM-dd");
            String todayString = stringDate.format(date);

            // Messages from today show only the time, older ones also the date
            if(todayString.equals(temp)){
                timestamp = new SimpleDateFormat("hh:mm:ss a").format(date).toString();
            }
            else{
                timestamp = new SimpleDateFormat("dd LLL, hh:mm:ss a").format(date).toString();
            }

        } catch (ParseException e) {
            // An unparseable string returns an empty timestamp.
            e.printStackTrace();
        }

        return timestamp;
    }

}
