/*
 * Base for fragments that casts the host activity to BaseActivity in onCreate and leaves a request
 * hook, makeAppropriateRequest, for each subclass to define.
 */
package com.example.devhindi.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.devhindi.BaseActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
    }

    abstract public void makeAppropriateRequest();
}
