/*
 * Renders one row of the file list. Folders get the directory icon and show only their name. Text
 * files also show a size line and either an already-imported label or a selection image. The
 * payload bind handles the partial refresh the presenter triggers after a tap and updates only the
 * selection state.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;

import java.util.List;

public class LocalTxtViewHolder extends BaseViewHolder<LocalFileEntity> {
  private ImageView icon;

  private TextView nameText;
  private TextView sizeText;
  private TextView alreadyText;
  private ImageView selectImage;

  public LocalTxtViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.holder_local_txt);
  }

  @Override
  public void onBindViewHolder(LocalFileEntity entity) {
    // Directory rows hide every file-only view, which also clears those views on a holder that
    // last showed a file.
    if (entity.isDirectory()) {
      icon.setImageResource(R.mipmap.icon_directory);
      alreadyText.setVisibility(View.GONE);
      sizeText.setVisibility(View.GONE);
      selectImage.setVisibility(View.GONE);
    } else {
      icon.setImageResource(R.drawable.vector_local_txt);
      sizeText.setVisibility(View.VISIBLE);
      // The label and the selection image are never shown together, matching the presenter's
      // refusal to select imported files.
      if (entity.isAlready()) {
        alreadyText.setVisibility(View.VISIBLE);
        selectImage.setVisibility(View.GONE);
      } else {
        alreadyText.setVisibility(View.GONE);
        selectImage.setVisibility(View.VISIBLE);
      }
      selectImage.setSelected(entity.isSelected());
      // Size text is the entity's int byte count formatted by byte2String.
      sizeText.setText("类型:txt    大小:" + Util.Str.byte2String(entity.getSize()));
    }

    nameText.setText(entity.getTitle());
  }

    @Override
  public void onBindViewHolder(LocalFileEntity entity, List<Object> payloads) {
    // Any payload refreshes only the selection image; with no payloads this method changes
    // nothing.
    if (payloads != null && !payloads.isEmpty()) {
      selectImage.setSelected(entity.isSelected());
    }
  }

  @Override
  protected void initView() {
      icon = itemView.findViewById(R.id.image_txt);
    nameText = itemView.findViewById(R.id.text_name);
    sizeText = itemView.findViewById(R.id.text_size);
    alreadyText = itemView.findViewById(R.id.text_already);
    selectImage = itemView.findViewById(R.id.image_select);
  }
}
