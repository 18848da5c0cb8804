/*
 * Wraps a data binding's root view as a RecyclerView row, registers the holder on that binding as
 * variable 48, and carries the row's Glide request and its set of items.
 */
package com.Telsalor.anchor;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    public final ViewDataBinding binding;

    /**
     * Null until setRequest is called.
     */
    private Request request;

    public Set<Item> items = new android.support.v4.util.ArraySet<>();

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // register this class as a binding variable
        binding.setVariable(48, this);
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }
}
