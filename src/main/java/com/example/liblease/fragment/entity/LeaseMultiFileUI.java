package com.example.liblease.fragment.entity;

import android.util.SparseArray;

import com.zalravo.comm.data.entity.EProcessFile;

import java.util.List;

/**
 * Result of a several-image upload fragment: the image URLs joined by commas under the fragment's
 * flag, and the images themselves for a draft.
 */
public class LeaseMultiFileUI {

    public SparseArray<String> images = new SparseArray<>(2);

    public List<EProcessFile> tempData;
}
