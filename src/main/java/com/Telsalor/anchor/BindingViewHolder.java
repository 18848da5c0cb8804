package com.Telsalor.anchor;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.f.b_2;

import java.util.Set;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    public final ViewDataBinding binding;

    private b_2 request;

    public Set<Item> items = new android.support.v4.f.b<>();

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.d);
        this.binding = binding;

        // register this class as a binding variable
        binding.a(48, this);
    }

    @Override
    public final b_2 getRequest() {
        return request;
    }

    @Override
    public final void setRequest(b_2 request) {
        this.request = request;
    }
}
