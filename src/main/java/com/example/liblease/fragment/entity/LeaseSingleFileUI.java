package com.example.liblease.fragment.entity;

import android.util.SparseArray;

/**
 * Result of a one-image upload fragment: the image URL under the fragment's flag, and on its own.
 */
public class LeaseSingleFileUI {

    public SparseArray<String> images = new SparseArray<>(2);

    public String imgUrl;
}
