/*
 * Shows the list of camp days as a single-choice list in which exactly one row is highlighted. The
 * selection is held in row_index; tapping a row stores its position and rebinds every row, so the
 * old row goes back to white and the new one takes the highlight colours. Every row uses the same
 * layout and shows only the camp day's text.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.CampDayModel;

import java.util.ArrayList;
import java.util.Calendar;

public class ChatRoomCampDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = ChatRoomAdapter.class.getSimpleName();
    private String userId;
    private int SELF = 100;
    private int DATESTRING = 101;
    private Context mContext;
    private ArrayList<CampDayModel> campDayArrayList;
    private static String today;
    /**
     * Index of the highlighted row; it starts at 0, so the first camp day is selected before any
     * tap, and it is public so callers can read or set the choice.
     */
    public int row_index=0;

    public ChatRoomCampDayAdapter(Context mContext, ArrayList<CampDayModel> campDayArrayList) {
        this.mContext = mContext;
        this.campDayArrayList = campDayArrayList;

        Calendar cal;
        cal = Calendar.getInstance();
        today= String.valueOf(cal.get(Calendar.DATE));
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.campdaylistitem, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so rows are not recycled across
        // positions; onCreateViewHolder ignores the type and inflates the same layout for all.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is rebuilt on every bind, so it always carries the position of the row it
        // was last bound to.
        CampDayModel campDay = campDayArrayList.get(position);
        ((ViewHolder) holder).message.setText(campDay.getCampDayString());
        ((ViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, which is what clears the previous
                // highlight.
                row_index=position;
                notifyDataSetChanged();
            }
        });
        // Highlight the selected camp day
        if(row_index==position){
            ((ViewHolder) holder).parentLayout.setBackgroundColor(Color.parseColor("#00838F"));
            ((ViewHolder) holder).message.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            ((ViewHolder) holder).parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            ((ViewHolder) holder).message.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return campDayArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message,count;
        LinearLayout parentLayout;


        public ViewHolder(View view) {
            super(view);
            message = (TextView) itemView.findViewById(R.id.campdayString);
            parentLayout = (LinearLayout)itemView.findViewById(R.id.parentLayout);
        }
    }

}
