// Written by hand in the form that view binding generates for layout/kus_bottomsheet_end_chat.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dranebex.ui.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout of kus_bottomsheet_end_chat and its two buttons, cancel and endChat.
 */
public final class KusBottomsheetEndChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button endChat;

  /**
   * Private; bind calls it only once both buttons are found.
   */
  private KusBottomsheetEndChatBinding(@NonNull LinearLayout rootView, @NonNull Button cancel, @NonNull Button endChat) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.endChat = endChat;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusBottomsheetEndChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params during inflation but receives the view only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kus_bottomsheet_end_chat, parent, false);
    if (attachToParent) {
      // A null parent here throws, since attaching needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusBottomsheetEndChatBinding bind(@NonNull View rootView) {
    int id;
    // cancel is looked up before endChat, so when both are missing the exception names cancel.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.endChat;
      Button endChat = rootView.findViewById(id);
      if (endChat == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout; another root type throws ClassCastException.
      return new KusBottomsheetEndChatBinding((LinearLayout) rootView, cancel, endChat);
    }
    // Turns the numeric id of the first missing view into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
