/*
 * Fills list rows for menu entries: each row shows the entry's text, an optional label and an icon
 * picked from the entry's target string. For profile and contact targets, the icon is a picture
 * URL looked up in the SQLite helper and loaded with Glide. Rows reuse their views through a
 * ViewHolder kept as the view's tag. getCount and getView read the list held in menu_items, and
 * setAdapater swaps that list and triggers a redraw. The context must be an Activity, because
 * getView casts it to get the layout inflater.
 */
package com.raldetra.mandmdemo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuModel> {

    Context context;
    ArrayList<MenuModel> menu_items;
    int resource;
    /**
     * Points at the holder of whichever row getView bound last; every call resets it first, so it
     * carries nothing from one call to the next.
     */
    ViewHolder holder;
    MySQLiteHelper mySQLiteHelper;
    CallUserListener callListener;

    public MenuAdapter(Context context, int resource,
                       ArrayList<MenuModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.menu_items = objects;
        // Opened on PrefetchData.DB_PATH and used in getView to look up an image URL by entry id.
        mySQLiteHelper = new MySQLiteHelper(context, PrefetchData.DB_PATH);
        // Only an empty list at construction shows this message; an empty list passed later to
        // setAdapater shows nothing.
        if (menu_items.isEmpty())
            Dashboard_CommonThings.no_item_msg(context, "No items found");
    }

    @Override
    public int getCount() {
        // Counts menu_items rather than the superclass's list, so a list set through setAdapater
        // is the one the view sees.
        return menu_items.size();
    }

    @Override
    public MenuModel getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving the list view to add it.
            convertView = inflater.inflate(resource, parent, false);

            holder = new ViewHolder();
            holder.menuText = convertView
                    .findViewById(R.id.menuText);
            holder.menuLabel = convertView
                    .findViewById(R.id.menuLabel);
            holder.Menu_Icon = convertView
                    .findViewById(R.id.menu_icons);

            // Storing the holder lets a recycled view skip the three findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MenuModel mMenuModel = menu_items.get(position);

        // Each pair of single quotes becomes one, so stored text "Men''s Club" shows as "Men's
        // Club".
        holder.menuText.setText(mMenuModel.getText().replaceAll("''", "'"));
        // The font is read from assets on every getView call, for new and recycled rows alike.
        Typeface typefaceMedium = Typeface.createFromAsset(
                context.getAssets(), "fonts/Roboto-Medium.ttf");

        holder.menuText.setTypeface(typefaceMedium);
        // Without a label the text may wrap to two lines; with one, the text keeps to one line
        // ending in an ellipsis so the label has room.
        if (mMenuModel.getLabel() == null) {
            holder.menuLabel.setVisibility(View.GONE);
            // a recycled row may have been set to a single line
            holder.menuText.setSingleLine(false);
            holder.menuText.setMaxLines(2);
        } else {
            // a recycled row may have hidden the label
            holder.menuLabel.setVisibility(View.VISIBLE);
            holder.menuText.setSingleLine(true);
            holder.menuText.setEllipsize(TextUtils.TruncateAt.END);
            holder.menuLabel.setText(mMenuModel.getLabel());
            Typeface typefaceRegular = Typeface.createFromAsset(
                    context.getAssets(), "fonts/Roboto-Regular.ttf");

            holder.menuLabel.setTypeface(typefaceRegular);
        }

        // On tablets both texts get size 22, which setTextSize reads as scaled pixels; elsewhere
        // the layout's sizes stand.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            holder.menuText.setTextSize(22);
            holder.menuLabel.setTextSize(22);
        }

        // Targets are matched case-insensitively against the app_string prefix plus a type name. A
        // target matching no branch leaves the icon view as it was.
        if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "special_profile")) {
            // A non-null, non-empty URL is loaded with the profile drawable as both placeholder
            // and error image; otherwise the profile drawable itself is loaded through Glide.
            if ((mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId())) != null) && (!mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId())).equals("")))
                Glide.with(context).load(mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId()))).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.Menu_Icon);
            else
            {
                Glide.with(context).load(R.drawable.profile).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.Menu_Icon);
            }
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "general_profile")) {
            // Same URL lookup and fallback as the special profile branch.
            if ((mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId())) != null) && (!mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId())).equals("")))
                Glide.with(context).load(mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId()))).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.Menu_Icon);
            else
            {
                Glide.with(context).load(R.drawable.profile).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.Menu_Icon);
            }
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "link")) {
            holder.Menu_Icon.setImageResource(R.drawable.link);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "gallery")) {
            holder.Menu_Icon.setImageResource(R.drawable.gallery);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "menu")) {
            holder.Menu_Icon.setImageResource(R.drawable.menu);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "html")) {
            // The html, url and web_view targets all use the web page icon.
            holder.Menu_Icon.setImageResource(R.drawable.page_url_web);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "message")) {
            holder.Menu_Icon.setImageResource(R.drawable.message);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "contacts")) {
            // Contacts get the same URL lookup and profile fallback as the profile targets.
            if ((mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId())) != null) && (!mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId())).equals("")))
                Glide.with(context).load(mySQLiteHelper.ContactImageUrl(String.valueOf(mMenuModel.getId()))).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.Menu_Icon);
            else
            {
                Glide.with(context).load(R.drawable.profile).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.Menu_Icon);
            }
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "magazine")) {
            holder.Menu_Icon.setImageResource(R.drawable.magazine);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "file")) {
            holder.Menu_Icon.setImageResource(R.drawable.files);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "family")) {
            holder.Menu_Icon.setImageResource(R.drawable.family);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "form")) {
            holder.Menu_Icon.setImageResource(R.drawable.form);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "url")) {
            holder.Menu_Icon.setImageResource(R.drawable.page_url_web);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "web_view")) {
            holder.Menu_Icon.setImageResource(R.drawable.page_url_web);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "album")) {
            holder.Menu_Icon.setImageResource(R.drawable.album);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "article")) {
            holder.Menu_Icon.setImageResource(R.drawable.article);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "directory")) {
            holder.Menu_Icon.setImageResource(R.drawable.directory);
        } else if (mMenuModel.getTarget().equalsIgnoreCase(
                AppController.app_string + "article_group")) {
            holder.Menu_Icon.setImageResource(R.drawable.article_group);
        }
        return convertView;
    }

    private String GetContactImage(String contactId) {
        String path;
        if (contactId != null) {
            path = "";
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Replaces the list that getCount and getView read, then notifies the list view so it asks for
     * rows again.
     */
    public void setAdapater(ArrayList<MenuModel> MenuArrayList) {
        this.menu_items= MenuArrayList;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's two text views and icon so binding skips view lookups.
     */
    static class ViewHolder {
        TextView menuText, menuLabel;
        ImageView Menu_Icon;
    }

}
