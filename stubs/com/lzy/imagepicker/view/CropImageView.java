/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves:
 * only the crop frame shapes the picker settings name (this stand-in does not crop).
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }
}
