/*
 * Connects the profile-editing screen's views to its activity. bind fills the nickname and
 * signature inputs, the portrait image, the two gender radio buttons and their group. Clicks on
 * the portrait and on the save view both go to the activity's single onClick(View), which tells
 * them apart by the clicked view's id. unbind nulls the six stored references.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

import custom.widgets.image.PortraitImageView;

public class EditPersonalInfoActivity$$ViewBinder<T extends EditPersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_nikename, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.act_edit_personal_info_nikename, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_signature, "field 'etSignature'");
    target.etSignature = finder.castView(view, R.id.act_edit_personal_info_signature, "field 'etSignature'");
    // The portrait is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_head_img, "field 'pvHeadImg' and method 'onClick'");
    target.pvHeadImg = finder.castView(view, R.id.act_edit_personal_info_head_img, "field 'pvHeadImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_male_txt, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.act_edit_personal_info_male_txt, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_female_txt, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.act_edit_personal_info_female_txt, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_group, "field 'rgRenderGroup'");
    target.rgRenderGroup = finder.castView(view, R.id.act_edit_personal_info_group, "field 'rgRenderGroup'");
    // The save view is only a click target and is not kept in a field.
    view = finder.findRequiredView(source, R.id.act_edit_personal_info_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etNickName = null;
    target.etSignature = null;
    target.pvHeadImg = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rgRenderGroup = null;
  }
}
