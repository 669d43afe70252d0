// Written by hand in the form that view binding generates for layout/kus_appbar_chat.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dranebex.ui.R;
import com.dranebex.ui.views.KusAvatarView;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout and the four child views of kus_appbar_chat, each found once, so
 * callers read fields instead of searching the tree again.
 */
public final class KusAppbarChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KusAvatarView chatTeamAvatar;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final TextView chatWaiting;

  @NonNull
  public final Button endChat;

  /**
   * Private, so every instance comes from bind, which has already found all four views.
   */
  private KusAppbarChatBinding(@NonNull LinearLayout rootView, @NonNull KusAvatarView chatTeamAvatar, @NonNull TextView chatTitle, @NonNull TextView chatWaiting, @NonNull Button endChat) {
    this.rootView = rootView;
    this.chatTeamAvatar = chatTeamAvatar;
    this.chatTitle = chatTitle;
    this.chatWaiting = chatWaiting;
    this.endChat = endChat;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusAppbarChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the parent supply layout params
    // without adding the view; it is added below only if asked.
    View root = inflater.inflate(R.layout.kus_appbar_chat, parent, false);
    if (attachToParent) {
      // parent is @Nullable, yet here it is dereferenced: a null parent with attachToParent true
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusAppbarChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's id; reaching the
    // return means all four views were found.
    missingId: {
      id = R.id.chatTeamAvatar;
      KusAvatarView chatTeamAvatar = rootView.findViewById(id);
      if (chatTeamAvatar == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.chatWaiting;
      TextView chatWaiting = rootView.findViewById(id);
      if (chatWaiting == null) {
        break missingId;
      }

      id = R.id.endChat;
      Button endChat = rootView.findViewById(id);
      if (endChat == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new KusAppbarChatBinding((LinearLayout) rootView, chatTeamAvatar, chatTitle, chatWaiting, endChat);
    }
    // getResourceName gives the full name in the form package:id/name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
