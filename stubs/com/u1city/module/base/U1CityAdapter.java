// Stand-in for the maker's framework class com.u1city.module.base.U1CityAdapter: written from its callers in this
// app.
//
// A list adapter over a list of models (the protected field datas; inflater is the context's LayoutInflater). Rows
// come from getView, which subclasses override; by default it asks the OnGetViewListener (a BaseAbsActivity or
// BaseAbsFragment hands its onGetView in).
package com.u1city.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class U1CityAdapter<T> extends BaseAdapter {

    /** Builds the row at a position. */
    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    protected List<T> datas = new ArrayList<>();
    protected LayoutInflater inflater;
    private Context context;
    private OnGetViewListener onGetViewListener;

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
        this.inflater = context == null ? null : LayoutInflater.from(context);
    }

    public U1CityAdapter(Context context, List<T> datas) {
        this(context);
        if (datas != null) {
            this.datas = datas;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        this.onGetViewListener = listener;
    }

    public List<T> getModels() {
        return datas;
    }

    public List<T> getData() {
        return getModels();
    }

    /** Replaces the models and redraws. */
    public void setModels(List<T> models) {
        datas = models == null ? new ArrayList<T>() : models;
        notifyDataSetChanged();
    }

    public void setData(List<T> models) {
        setModels(models);
    }

    /** Appends the models and redraws. */
    public void addModel(List<T> models) {
        if (models != null) {
            datas.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> models) {
        addModel(models);
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (onGetViewListener != null) {
            return onGetViewListener.onGetView(position, convertView, parent);
        }
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
