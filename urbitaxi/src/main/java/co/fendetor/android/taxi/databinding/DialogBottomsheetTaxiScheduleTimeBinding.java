/*
 * Binds the schedule-time bottom-sheet layout to typed references. Both inflate overloads expand
 * the layout and then call bind, which looks up six required children by ID. bind returns a
 * binding holding them with the ConstraintLayout root, or throws if any child is absent. Callers
 * read the public final fields for the day NumberPicker, the TimePicker, the text views and the
 * save button. Those references never change after construction, so a binding stays tied to the
 * one view tree it was built from.
 */
package co.fendetor.android.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class DialogBottomsheetTaxiScheduleTimeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker day;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final StandardButton saveButton;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TimePicker time;

  @NonNull
  public final AppCompatTextView title;

  private DialogBottomsheetTaxiScheduleTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker day, @NonNull AppCompatTextView info, @NonNull StandardButton saveButton,
      @NonNull AppCompatTextView subtitle, @NonNull TimePicker time,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.day = day;
    this.info = info;
    this.saveButton = saveButton;
    this.subtitle = subtitle;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetTaxiScheduleTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetTaxiScheduleTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_taxi_schedule_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetTaxiScheduleTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // IDs are checked in field order and the first absent one ends the search; for example, if
    // both info and time are missing, the exception names info.
    missingId: {
      id = R.id.day;
      NumberPicker day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.saveButton;
      StandardButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.time;
      TimePicker time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogBottomsheetTaxiScheduleTimeBinding((ConstraintLayout) rootView, day, info,
          saveButton, subtitle, time, title);
    }
    // Turns the numeric ID into its resource name, so the message shows a layout ID rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
