package com.mx.brivevel.view.ui;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog of the MVVM framework, shown and dismissed through DialogProxy.
 */
public class BaseDialogFragment extends DialogFragment {
}
