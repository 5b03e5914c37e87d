/*
 * Shows a list of children as cards, each with a photo, identity fields, a selection checkbox and
 * five test boxes, and turns taps on a card into database writes, server posts and fragment
 * navigation. onBindViewHolder fills one card from the child at its position and attaches handlers
 * that capture that child. Those handlers use the shared DatabaseHandler field, the connectivity
 * check and the two posting methods. A delete removes a child that was never uploaded on the
 * device only, posts a delete when online, and otherwise only updates the child's status in the
 * database. Tapping a test box replaces the main fragment container with a baseline or endline
 * form, passing school and child fields in a Bundle. Several paths end by finishing the host
 * activity and starting its own intent again, which rebuilds the screen.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.fragment.AddBaselineFragment;
import com.brimevel.aser.mmelearningcamps.fragment.AddEndlineFragment;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cards are recycled, so every bind resets everything an earlier child may have changed: box texts
 * and backgrounds, checkbox state, the photo and all click handlers.
 */
public class RecyclerChildAdapter extends RecyclerView.Adapter<RecyclerChildAdapter.ViewHolder> {

    private static final String TAG = "RecyclerChildAdapter";
    /**
     * These five objects belong to the adapter, not to a row. Each bind overwrites their keys from
     * the test at the matching index. Taps do not read them; they build the data from the tapped
     * row's child.
     */
    private JSONObject jsonObjectBl = new JSONObject();
    private JSONObject jsonObjectel1 = new JSONObject();
    private JSONObject jsonObjectel2 = new JSONObject();
    private JSONObject jsonObjectel3 = new JSONObject();
    private JSONObject jsonObjectel4 = new JSONObject();
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    static boolean actionType;
    /**
     * Replaced on every bind. The handlers read this field when tapped, so they use whichever
     * handler the most recent bind created.
     */
    DatabaseHandler db;
    private Activity activity;
    private String schoolId;
    private String schoolCode;
    private String schoolName;
    private String programBucket;
    private String programName;
    private List<ChildData> childDataList;
    private List<ChildTestData> childTestDataList;
    /**
     * The same object as activity, cast once so fragment transactions, dialogs and toasts can use
     * it.
     */
    private FragmentActivity context;
    /**
     * Created on first use by showProgressDialog and reused by both server calls.
     */
    private ProgressDialog pDialog;
    /**
     * Copies made during a bind for the image step at the end of onBindViewHolder. Taps never read
     * them.
     */
    private byte[] childImage;
    private String childImageUrl;

    /**
     * Looks up every row view once per inflated card. Each test box's layout background and the
     * image view's layout drawable are stored in that view's own tag, so a later bind can restore
     * them. These tags must not be used for anything else.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView child_image;
        ImageView icon_not_uploaded;
        TextView child_id, child_name, child_father_name, gender, dob, bl, el1, el2, el3, el4;
        private final CardView itemLayout;
        ImageView delete_iv;
        CheckBox is_child_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " +itemView);
            itemLayout = (CardView) itemView.findViewById(R.id.itemLayout);
            child_image = (ImageView) itemView.findViewById(R.id.child_image);
            child_id = (TextView) itemView.findViewById(R.id.child_id);
            child_name = (TextView) itemView.findViewById(R.id.child_name);
            child_father_name = (TextView) itemView.findViewById(R.id.father_name);
            is_child_selected = (CheckBox)itemView.findViewById(R.id.is_child_selected);
            gender = (TextView) itemView.findViewById(R.id.gender);
            dob = (TextView) itemView.findViewById(R.id.dob);
            bl = (TextView) itemView.findViewById(R.id.bl);
            el1 = (TextView) itemView.findViewById(R.id.el1);
            el2 = (TextView) itemView.findViewById(R.id.el2);
            el3 = (TextView) itemView.findViewById(R.id.el3);
            el4 = (TextView)itemView.findViewById(R.id.el4);
            icon_not_uploaded = (ImageView) itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView)itemView.findViewById(R.id.delete_iv);
            // A box whose layout sets no background stores null, and that null is restored on
            // every bind.
            for (TextView box : new TextView[]{bl, el1, el2, el3, el4}) {
                box.setTag(box.getBackground());
            }
            child_image.setTag(child_image.getDrawable());
            // Nothing else in this class changes this view, so the not-uploaded icon stays hidden
            // on every row.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    /**
     * activity must be a FragmentActivity, because it is cast on the last line. The list is kept
     * by reference, so removing an entry here also changes the caller's list. The school and
     * program strings are passed unchanged into every form bundle.
     */
    public RecyclerChildAdapter(Activity activity, List<ChildData> childDataList, String schoolId, String schoolCode, String schoolName, String programBucket,String programName) {
        this.activity = activity;
        this.childDataList = childDataList;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
        this.programBucket = programBucket;
        this.programName = programName;
        context = (FragmentActivity) activity;
    }

    @Override
    public RecyclerChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the view itself. parent is still
        // passed so that the item layout's own layout parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_list_item, parent, false);
        RecyclerChildAdapter.ViewHolder vh = new RecyclerChildAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerChildAdapter.ViewHolder holder, final int position) {
        db = new DatabaseHandler(activity);

        // Final, so each handler below acts on the child bound now. When the card is recycled, the
        // next bind attaches new handlers that replace these.
        final ChildData childData = childDataList.get(position);
        // The bind-time position is kept in the delete icon's tag. The local delete reads it back
        // to choose which list entry to remove.
        holder.delete_iv.setTag(position);

        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Children");
                builder.setMessage("Do you want to delete the children?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on children : " + childData.getChildId() + "\n" + childData.getChildId());
                        actionType = false;
                        Log.d(TAG, "Child sync status : " + childData.getSyncStatus());
                        // Status 0 is the case the code logs as not yet uploaded, and it needs no
                        // server call. Any other value takes the network path.
                        if (childData.getSyncStatus() == 0) {
                            Log.d(TAG, "Child has not been uploaded to server yet. delete locally");
                            // v is the delete icon, so this is the position saved when the card
                            // was bound.
                            Integer deletePosition = (Integer) v.getTag();
                            int deletedChildrenValue = db.deleteChild(childData);
                            Log.d(TAG, "Deleted Visits Value : " + deletedChildrenValue);
                            // The list and screen change only if the database reports at least one
                            // deleted row. If it reports 0, the dialog just closes.
                            if (deletedChildrenValue > 0) {
                                // intValue() matters. Passing the Integer itself would call
                                // List.remove(Object), which looks for an equal element instead of
                                // removing by index.
                                childDataList.remove(deletePosition.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Child is deleted",
                                        Toast.LENGTH_SHORT).show();
                                // Finishing the host and starting its own intent again rebuilds
                                // the whole screen after the list change.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);

                            }
                        } else {
                            Log.d(TAG, "Check network and then delete child : " + childData.getSchoolId());
                            if (checkInternetConenction()) {
                                if (!actionType) {
                                    Log.d(TAG, "Inside action type is false");
                                    // The local delete and the restart happen later, in the
                                    // response handler, after the server answers.
                                    deleteChildOnServer(childData, holder.getAdapterPosition(), v);
                                } else {
                                    Log.d(TAG, "Inside action type is true");
                                }
                            } else {
                                Log.d(TAG, "Inside no internet and child is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : " + childData.getSchoolId());
                                Log.d(TAG, "Child ID is : " + childData.getChildId());
                                Log.d(TAG, "Child item before update : " + childData);
                                // Offline, the child is not deleted. The status update is written
                                // with "1" for this child id, and then the host restarts.
                                db.updateChildStatusInDB("1",childData.getChildId());
                                Log.d(TAG, "Child item after update : " + childData);
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }
                        // Runs on every branch, after any restart has already been requested.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();


            }
        });

        holder.is_child_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag follows the checkbox state after the tap: 1 if it ends up checked, 0 if
                // unchecked.
                int selectedFlag = 0;
                if(((CheckBox) v).isChecked()){
                    selectedFlag = 1;
                }
                // The local write comes first, so the choice is kept even offline. Passing 0 to
                // updateChildDetailsSyncZero marks the row as unsynced until a successful post
                // sets it to 1.
                db.childSelect(childData.getChildId(),selectedFlag);
                db.updateChildDetailsSyncZero(childData.getChildId(),0);
                // When offline, checkInternetConenction shows its own toast, and the flag stays
                // only in the database with sync 0.
                if(checkInternetConenction()){
                    updateSelectedFlagOnServer(childData, holder.getAdapterPosition(), v, selectedFlag);
                }

            }
        });

        // Opens AddBaselineFragment whether or not the checkbox is checked. The transaction goes
        // on the back stack, so Back returns to this list.
        holder.bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment blFragment = new AddBaselineFragment();
                Bundle data = new Bundle();
                data.putString("values", schoolCode);
                data.putString("schoolName", schoolName);
                data.putString("programbucket", programBucket);
                data.putString("programName", programName);
                    data.putString("testType", "EL1");

                data.putInt("childId", childData.getChildId());
                data.putInt("childServerId", childData.getChildServerId());
                // A box still showing "-" had no test at index 0, so only the school and id keys
                // are sent. Otherwise the test from testJson(childData, 0) and the child's stored
                // details are added.
                if(!holder.bl.getText().toString().equals("-")) {
                    data.putString("baselineData", testJson(childData, 0).toString());
                    data.putString("childName", childData.getChildName());
                    data.putString("fatherName", childData.getChildFatherName());
                    data.putString("childNumber", childData.getChildNumber());
                    // Any exception while reading or formatting the date only skips the
                    // dateOfBirth key. The rest of the bundle is still sent.
                    try {
                        data.putString("dateOfBirth", childData.getChildDob().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    data.putString("gender", childData.getChildGender());
                    data.putString("standard", childData.getChildStandard());
                    // The image bytes are added exactly as stored. The URL key is added even when
                    // the URL is null or empty.
                    data.putByteArray("childImage", childData.getChildImage());
                    data.putString("childImageUrl", childData.getChildImgUrl());
                }
                blFragment.setArguments(data);
                // R.id.main_fragment_container must be in the host's layout for the replace to
                // find its container.
                FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment_container, blFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        holder.el1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Endline boxes do nothing unless the card's checkbox is checked. The state is
                // read from the view at tap time, not from childData.
                if (holder.is_child_selected.isChecked()){
                    // Unlike the baseline bundle, this one carries schoolId and isSelected but no
                    // name, birth date or image. The transaction is not added to the back stack.
                    Fragment elFragment = new AddEndlineFragment();
                    Bundle data = new Bundle();
                    data.putString("schoolId", schoolId);
                    data.putString("values", schoolCode);
                    data.putString("schoolName", schoolName);
                    data.putString("programbucket", programBucket);
                    data.putString("programName", programName);
                    data.putString("testType", "EL1");

                    data.putInt("childId", childData.getChildId());
                    data.putString("childNumber", childData.getChildNumber());
                    data.putInt("childServerId", childData.getChildServerId());
                    data.putInt("isSelected", childData.getIsSelected());

                    // Index 1 of the test list is the first endline. testJson returns an empty
                    // object if the list is shorter than that.
                    if (!holder.el1.getText().toString().equals("-")) {
                        data.putString("endlineData", testJson(childData, 1).toString());
                    }

                    elFragment.setArguments(data);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_fragment_container, elFragment);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same as EL1, but with testType "EL2" and test index 2.
        holder.el2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.is_child_selected.isChecked()) {
                    Fragment elFragment = new AddEndlineFragment();
                    Bundle data = new Bundle();
                    data.putString("schoolId", schoolId);
                    data.putString("values", schoolCode);
                    data.putString("schoolName", schoolName);
                    data.putString("programbucket", programBucket);
                    data.putString("programName", programName);
                    data.putString("testType", "EL2");
                    data.putInt("childId", childData.getChildId());
                    data.putString("childNumber", childData.getChildNumber());
                    data.putInt("childServerId", childData.getChildServerId());
                    data.putInt("isSelected", childData.getIsSelected());
                    if (!holder.el2.getText().toString().equals("-")) {
                        data.putString("endlineData", testJson(childData, 2).toString());
                    }
                    elFragment.setArguments(data);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_fragment_container, elFragment);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same as EL1, but with testType "EL3" and test index 3.
        holder.el3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.is_child_selected.isChecked()) {
                    Fragment elFragment = new AddEndlineFragment();
                    Bundle data = new Bundle();
                    data.putString("schoolId", schoolId);
                    data.putString("values", schoolCode);
                    data.putString("schoolName", schoolName);
                    data.putString("programbucket", programBucket);
                    data.putString("programName", programName);
                    data.putString("testType", "EL3");
                    data.putInt("childId", childData.getChildId());
                    data.putInt("childServerId", childData.getChildServerId());
                    data.putString("childNumber", childData.getChildNumber());
                    data.putInt("isSelected", childData.getIsSelected());

                    if (!holder.el3.getText().toString().equals("-")) {
                        data.putString("endlineData", testJson(childData, 3).toString());
                    }

                    elFragment.setArguments(data);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_fragment_container, elFragment);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same as EL1, but with testType "EL4" and test index 4.
        holder.el4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.is_child_selected.isChecked()) {
                    Fragment elFragment = new AddEndlineFragment();
                    Bundle data = new Bundle();
                    data.putString("schoolId", schoolId);
                    data.putString("values", schoolCode);
                    data.putString("schoolName", schoolName);
                    data.putString("programbucket", programBucket);
                    data.putString("programName", programName);
                    data.putString("testType", "EL4");
                    data.putInt("childId", childData.getChildId());
                    data.putString("childNumber", childData.getChildNumber());
                    data.putInt("childServerId", childData.getChildServerId());
                    data.putInt("isSelected", childData.getIsSelected());

                    if (!holder.el4.getText().toString().equals("-")) {
                        data.putString("endlineData", testJson(childData, 4).toString());
                    }

                    elFragment.setArguments(data);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_fragment_container, elFragment);
                    fragmentTransaction.commit();
                }
            }
        });

        childImage = childData.getChildImage();
        childImageUrl = childData.getChildImgUrl();
        holder.child_id.setText("ID: " + childData.getChildNumber());
        // getChildName and getChildFatherName must not return null, since toUpperCase is called on
        // both.
        holder.child_name.setText("NAME: " + childData.getChildName().toUpperCase());
        holder.child_father_name.setText("FATHER: " + childData.getChildFatherName().toUpperCase());
        // setChecked does not fire the click listener above, so binding never writes to the
        // database. Both branches are needed because a recycled card would otherwise show the
        // previous child's state.
        if(childData.getIsSelected() == 1){
            holder.is_child_selected.setChecked(true);
        }else {
            holder.is_child_selected.setChecked(false);
        }
        // Any value other than "M" or "m", including an empty string, shows FEMALE. A null gender
        // throws.
        if (childData.getChildGender().equalsIgnoreCase("M")) {
            holder.gender.setText("GENDER: MALE");
        } else {
            holder.gender.setText("GENDER: FEMALE");
        }

        Log.d("child tests ", "" + childData.getChildTestData().toString());

        // The position in the test list decides the slot: index 0 fills the baseline box and
        // indexes 1 to 4 fill EL1 to EL4. Entries past index 4 are ignored, and boxes without an
        // entry show "-" with their layout background.
        for (TextView box : new TextView[]{holder.bl, holder.el1, holder.el2, holder.el3, holder.el4}) {
            box.setText("-");
            box.setBackgroundDrawable((Drawable) box.getTag());
        }
        // Example: for a child with three tests, bl, el1 and el2 show each test's type on the
        // ractangle_2 background. el3 and el4 keep "-" and their layout background from the reset
        // above.
        for (int i = 0; i < childData.getChildTestData().size(); i++) {
            System.out.println(childData.getChildTestData().get(i).getChildId());
            if (i == 0) {
                holder.bl.setText(childData.getChildTestData().get(i).getTestType());
                holder.bl.setBackgroundResource(R.drawable.ractangle_2);
                try {
                    // If a put fails, only the stack trace is printed. The box keeps the text and
                    // background set just above.
                    jsonObjectBl.put("testedParameters", childData.getChildTestData().get(i).getTestedParameters());
                    jsonObjectBl.put("testDate", childData.getChildTestData().get(i).getTestDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (i == 1) {
                holder.el1.setText(childData.getChildTestData().get(i).getTestType());
                holder.el1.setBackgroundResource(R.drawable.ractangle_2);
                try {
                    jsonObjectel1.put("testedParameters", childData.getChildTestData().get(i).getTestedParameters());
                    jsonObjectel1.put("testDate", childData.getChildTestData().get(i).getTestDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (i == 2) {
                holder.el2.setText(childData.getChildTestData().get(i).getTestType());
                holder.el2.setBackgroundResource(R.drawable.ractangle_2);
                try {
                    jsonObjectel2.put("testedParameters", childData.getChildTestData().get(i).getTestedParameters());
                    jsonObjectel2.put("testDate", childData.getChildTestData().get(i).getTestDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (i == 3) {
                holder.el3.setText(childData.getChildTestData().get(i).getTestType());
                holder.el3.setBackgroundResource(R.drawable.ractangle_2);
                try {
                    jsonObjectel3.put("testedParameters", childData.getChildTestData().get(i).getTestedParameters());
                    jsonObjectel3.put("testDate", childData.getChildTestData().get(i).getTestDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (i == 4) {
                holder.el4.setText(childData.getChildTestData().get(i).getTestType());
                holder.el4.setBackgroundResource(R.drawable.ractangle_2);
                try {
                    jsonObjectel4.put("testedParameters", childData.getChildTestData().get(i).getTestedParameters());
                    jsonObjectel4.put("testDate", childData.getChildTestData().get(i).getTestDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


        // Stored image bytes take precedence over the URL. With no bytes and a null or empty URL,
        // the image view shows its layout image.
        Picasso.with(context).cancelRequest(holder.child_image);
        // The Picasso request was cancelled first, so a slow URL load from this view's previous
        // child cannot overwrite what is set here. Bytes that BitmapFactory cannot decode give a
        // null bitmap, which clears the image.
        if (childImage != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(childImage, 0, childImage.length);
            holder.child_image.setImageBitmap(bitmap);
        } else if (childImageUrl != null && !childImageUrl.equals("")) {
            Log.d(TAG, "Loading school image from url: " + childImageUrl);
            // This toast appears on every bind that loads from a URL, including re-binds while
            // scrolling.
            Toast.makeText(context, "Loading image....", Toast.LENGTH_SHORT).show();
            Picasso.with(context).load(childImageUrl).into(holder.child_image);
        } else {
            // Restores the drawable captured in the ViewHolder, so a recycled card does not keep
            // the previous child's photo.
            holder.child_image.setImageDrawable((Drawable) holder.child_image.getTag());
        }
    }

    /**
     * Builds a new object from the test at index, using the same two keys as the bind loop. An
     * index at or past the list size gives an empty object; for example, testJson(child, 3) for a
     * child with two tests returns {}.
     */
    private JSONObject testJson(ChildData childData, int index) {
        JSONObject jsonObject = new JSONObject();
        if (index < childData.getChildTestData().size()) {
            try {
                jsonObject.put("testedParameters", childData.getChildTestData().get(index).getTestedParameters());
                jsonObject.put("testDate", childData.getChildTestData().get(index).getTestDate());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }


    @Override
    public int getItemCount() {
        // Counts the shared list. The local delete shrinks that list before calling
        // notifyDataSetChanged.
        return childDataList.size();
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. Every
     * false result also shows a "Not Connected" toast, so callers do not warn the user themselves.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting())
            return true;
        else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Posts a delete for one child to the endpoint also used for adding children; the action
     * "delete" tells the requests apart. The progress dialog stays up until a reply or failure
     * arrives, and the local row is removed only after a "Success" status, compared ignoring case.
     */
    private void deleteChildOnServer(final ChildData childData, final int position, final View v) {
        final UserPreferences userPreferences = new UserPreferences(context);
        Log.d(TAG, "Inside deleteChildOnServer : " + childData);
        showProgressDialog();
        Log.d(TAG, "Inside deleteChildOnServer : " + childData.getChildId()
                + ", School id : " + childData.getSchoolId()
                + ", User id : " + userPreferences.getUniqueid());

        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", childData.getChildId());
        // The server id is sent as student_id here. The selection post sends the same value as
        // child_id.
        params.put("student_id", childData.getChildServerId());
        params.put("school_id", childData.getSchoolId());
        params.put("user_id", userPreferences.getUniqueid());

        Log.d(TAG, "Sending delete child params are : " + params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_CHILD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // Deletes the row locally, then restarts the host so the list is rebuilt. No
                    // adapter notify is needed because the activity is recreated.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        int deletedCountValue = db.deleteChild(childData);
                        Log.d(TAG, "Deleted Childs Count : " + deletedCountValue);
                        dismissProgressDialog();
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }

                    // The child stays in the database, and the server's message is shown. If
                    // message is missing, getString throws, and the catch below closes the dialog.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(context, response.getString("message"),
                                Toast.LENGTH_LONG).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Both failure overloads only log and close the dialog. The child stays in the
                // list and the database, so delete can be tapped again.
                super.onFailure(statusCode, headers, res, t);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + t);
                Log.d("responseString ", "" + res);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the checkbox state after it has been saved locally. The action parameter carries the
     * flag itself, 1 or 0, and the endpoint is the same one used for adding and deleting.
     */
    private void updateSelectedFlagOnServer(final ChildData childData, final int position, final View v , final int selectedFlag) {
        final UserPreferences userPreferences = new UserPreferences(context);
        Log.d(TAG, "Inside updateSelectedFlagOnServer : " + childData);
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", selectedFlag);
        params.put("app_local_id", childData.getChildId());
        params.put("child_id", childData.getChildServerId());
        params.put("school_id", childData.getSchoolId());
        params.put("user_id", userPreferences.getUniqueid());

        Log.d(TAG, "Sending select child params are : " + params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_CHILD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        // Only a "Success" reply marks the row synced again with 1. A "Fail" reply
                        // leaves the 0 written before the post.
                        db.updateChildDetailsSyncZero(childData.getChildId(),1);
                        dismissProgressDialog();
                    }

                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        dismissProgressDialog();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // A transport failure restarts the host, which rebuilds the list; the new flag is
                // already stored locally with sync 0.
                super.onFailure(statusCode, headers, res, t);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + t);
                Log.d("responseString ", "" + res);
                dismissProgressDialog();
                Intent intent = context.getIntent();
                context.finish();
                context.startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                // Same handling as the string-response failure: close the dialog, then restart the
                // host with its own intent.
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
                Intent intent = context.getIntent();
                context.finish();
                context.startActivity(intent);
            }
        });
    }

    /**
     * The dialog cannot be cancelled by the user, so every server call that shows it must reach a
     * dismiss on each outcome.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet or it is already hidden, so repeated calls
     * have no effect.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

}
