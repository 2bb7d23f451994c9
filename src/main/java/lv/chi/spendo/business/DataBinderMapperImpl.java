/*
 * Builds the matching binding object from a layout id and its root view for the 69 layouts this
 * module binds, and answers the reverse lookups from tag to layout id and from BR id to name.
 * getDataBinder maps the R.layout value to a local number from 1 to 69 through layoutIds and
 * requires a non-null tag on the view. It then hands off to one of two switch methods by block of
 * 50, where the tag string must match exactly before a binding class is constructed. The View[]
 * overload never builds a binding, and unknown layout ids or tags end in null or 0. layoutIds, the
 * switch cases and InnerLayoutIdLookup must name the same layouts for the lookups to agree.
 */
package lv.chi.spendo.business;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ReviewsBinding;
import app.databinding2.AppointmentSlotBinding;
import app.databinding2.CalendarClockBinding;
import app.databinding2.CertificateItemBinding;
import app.databinding2.DurationBinding;
import app.databinding2.ToolbarTabPagerBindingImpl;
import app.databinding2.ScopeActionBindingImpl;
import app.databinding2.CopySlotsBindingImpl;
import app.databinding2.CalendarListItemBindingImpl;
import app.databinding2.AddDiscountBindingImpl;
import app.databinding2.FrameLayoutToolbarBindingImpl;
import app.databinding2.TabsBinding2;
import app.databinding2.ServiceFormBinding;
import app.databinding2.SlotDetailsBinding;
import app.databinding2.ClientListItemBinding;
import app.databinding2.EditTotalDialogBinding;
import app.databinding2.EditSlotBinding2;
import app.databinding2.AppointmentListBinding;
import app.databinding2.RenraRenBinding;
import app.databinding2.CardIndicatorBinding;
import app.databinding2.CheckoutBinding2;
import app.databinding2.FragmentAlertsHistoryBinding;
import app.databinding2.MoreFragmentBinding;
import app.databinding2.ClientsFragmentBinding;
import app.databinding2.TicketItemBinding;
import app.databinding2.WaitingPaymentFragmentBinding;
import app.databinding2.CheckoutOptionsBinding;
import app.databinding2.ItemTextBinding;
import app.databinding2.StripeBindingImpl;
import app.databinding2.CalendarDialogBindingImpl;
import app.databinding2.StubBindingImpl;
import app.databinding2.ClientsBindingImpl;
import app.databinding2.ClientDetailsBindingImpl;
import app.databinding2.PaymentDetailsBindingImpl;
import app.databinding2.DurationSelectorBinding2;
import app.databinding2.MainNavBinding;
import app.databinding2.ClientDetailsBinding2;
import app.databinding2.AppointmentsItemSlotBindingImpl;
import app.databinding2.PaymentSettingsBinding;
import app.databinding2.AppointmentDateTimeBinding;
import app.databinding2.TextFieldBinding;
import app.databinding2.ReservationsListBinding;
import app.databinding2.ClientReservationsBinding2;
import app.databinding2.RejectAppointmentFragmentBindingImpl;
import app.databinding2.ServicesFragmentBindingImpl;
import app.databinding2.TimeRangeBindingImpl;
import app.databinding2.CodeScannerFragmentBindingImpl;
import app.databinding2.DrarotorWebFragmentBindingImpl;
import app.databinding2.SimpleTextBinding;
import app.databinding2.ClientsListBinding;
import app.databinding2.AppointmentEditBinding;
import app.databinding2.CompanyInfoBindingImpl;
import app.databinding2.BusinessInfoBindingImpl;
import app.databinding2.RepeatRulesBindingImpl;
import app.databinding2.SlotCheckoutBinding2;
import app.databinding2.AppointmentFormBinding;
import app.databinding2.PrivoVanBinding;
import app.databinding2.CalendarBinding;
import app.databinding2.ServiceCalendarBinding;
import app.databinding2.AppointmentSlotBinding2;
import app.databinding2.UpdateClientBinding;
import app.databinding2.SlotDetailBinding;
import app.databinding2.HourChangeBinding;
import app.databinding2.ReservationItemBinding;
import app.databinding2.SlotClientsBinding;
import app.databinding2.CardInfoBinding;
import app.databinding2.PersonRowBinding;
import app.databinding2.CalendarsFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout value bound here to a local number that selects a switch case; the capacity
   * 69 only presizes the array. SparseIntArray.get returns 0 for a missing key and every caller
   * treats 0 as not bound here, so local numbers must start at 1. Example:
   * layoutIds.get(R.layout.checkout_fragment) gives 17.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(69);
  static {
    // Numbers follow put order and must match the case labels below. A layout put here whose
    // number has no case makes getDataBinder return null, and any number above 100 gives an index
    // that getDataBinder has no case for.
    layoutIds.put(R.layout.add_new_appointment_fragment, 1);
    layoutIds.put(R.layout.alerts_fragment, 2);
    layoutIds.put(R.layout.appointment_fragment, 3);
    layoutIds.put(R.layout.appointments_history_fragment, 4);
    layoutIds.put(R.layout.appointments_item_header, 5);
    layoutIds.put(R.layout.appointments_item_reservation, 6);
    layoutIds.put(R.layout.appointments_item_slot, 7);
    layoutIds.put(R.layout.appointments_upcoming_fragment, 8);
    // The numbering is not alphabetical: drarotor_web_fragment sits between
    // appointments_upcoming_fragment and business_info_fragment as 9, so case labels have to be
    // checked against these puts rather than inferred from the layout names.
    layoutIds.put(R.layout.drarotor_web_fragment, 9);
    layoutIds.put(R.layout.business_info_fragment, 10);
    layoutIds.put(R.layout.calendar_fragment, 11);
    layoutIds.put(R.layout.calendar_hour_change_dialog, 12);
    layoutIds.put(R.layout.calendars_fragment, 13);
    layoutIds.put(R.layout.certificate_result_dialog, 14);
    layoutIds.put(R.layout.checkout_add_discount_fragment, 15);
    layoutIds.put(R.layout.checkout_edit_total_fragment, 16);
    layoutIds.put(R.layout.checkout_fragment, 17);
    layoutIds.put(R.layout.checkout_option_fragment, 18);
    layoutIds.put(R.layout.client_fragment, 19);
    layoutIds.put(R.layout.client_profile_fragment, 20);
    layoutIds.put(R.layout.client_reservations_fragment, 21);
    layoutIds.put(R.layout.code_scanner_fragment, 22);
    layoutIds.put(R.layout.company_information_fragment, 23);
    layoutIds.put(R.layout.company_switcher_fragment, 24);
    layoutIds.put(R.layout.company_switcher_item, 25);
    layoutIds.put(R.layout.day_slots_items, 26);
    layoutIds.put(R.layout.duration_range_picker_view, 27);
    layoutIds.put(R.layout.edit_reservation_fragment, 28);
    layoutIds.put(R.layout.edit_slot_fragment, 29);
    layoutIds.put(R.layout.more_fragment, 30);
    layoutIds.put(R.layout.onboarding_fragment, 31);
    layoutIds.put(R.layout.payment_details_view, 32);
    layoutIds.put(R.layout.payment_settings_fragment, 33);
    layoutIds.put(R.layout.reject_appointment_fragment, 34);
    layoutIds.put(R.layout.repeat_rule_item, 35);
    layoutIds.put(R.layout.repeat_rules_fragment, 36);
    layoutIds.put(R.layout.repeat_until_fragment, 37);
    layoutIds.put(R.layout.reservation_preview_dialog, 38);
    layoutIds.put(R.layout.reviews_ratings_fragment, 39);
    layoutIds.put(R.layout.scope_select_fragment, 40);
    layoutIds.put(R.layout.search_services_fragment, 41);
    layoutIds.put(R.layout.select_calendar_fragment, 42);
    layoutIds.put(R.layout.select_client_fragment, 43);
    layoutIds.put(R.layout.select_date_fragment, 44);
    layoutIds.put(R.layout.select_duration_fragment, 45);
    layoutIds.put(R.layout.select_timeslot_fragment, 46);
    layoutIds.put(R.layout.services_fragment, 47);
    layoutIds.put(R.layout.slot_checked_in_clients_fragment, 48);
    layoutIds.put(R.layout.slot_checkout_fragment, 49);
    layoutIds.put(R.layout.slot_checkout_list_item, 50);
    layoutIds.put(R.layout.slot_clients_fragment, 51);
    layoutIds.put(R.layout.slot_clients_list_item, 52);
    layoutIds.put(R.layout.slot_copy_fragment, 53);
    layoutIds.put(R.layout.slot_fragment, 54);
    layoutIds.put(R.layout.slot_reservation_move_fragment, 55);
    layoutIds.put(R.layout.slot_ticket_list_item, 56);
    layoutIds.put(R.layout.stub_fragment, 57);
    layoutIds.put(R.layout.tabs_fragment, 58);
    layoutIds.put(R.layout.time_range_picker_item, 59);
    layoutIds.put(R.layout.time_range_picker_view, 60);
    layoutIds.put(R.layout.time_reservation_fragment, 61);
    layoutIds.put(R.layout.update_appointment_fragment, 62);
    layoutIds.put(R.layout.update_client_fragment, 63);
    layoutIds.put(R.layout.view_appointment_service, 64);
    layoutIds.put(R.layout.view_appointment_service_details, 65);
    layoutIds.put(R.layout.view_calendar_list_item, 66);
    layoutIds.put(R.layout.view_client_list_item, 67);
    layoutIds.put(R.layout.view_service_list_item, 68);
    // This last entry sets the upper bound of 69, which createBindingForLayouts51To69 must cover
    // in full.
    layoutIds.put(R.layout.waiting_payment_fragment, 69);
  }
  /**
   * Builds the binding for local numbers 1 to 50 and is called only from getDataBinder, after the
   * tag has been found non-null. Each case accepts exactly one tag string, the layout name with a
   * 'layout/' prefix and a '_0' suffix. Any other tag throws IllegalArgumentException, so a view
   * whose tag names a different layout is rejected rather than bound under this id.
   */
  private final ViewDataBinding createBindingForLayouts1To50(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Every case either returns or throws, so no case falls through into the next. The null at the
    // end is reached only for a number outside 1 to 50.
    switch(localizedLayoutId) {
      case  1: {
        // The literal is the receiver of equals, so a tag of any type, including a non-String, is
        // compared without a ClassCastException and simply fails to match.
        if ("layout/add_new_appointment_fragment_0".equals(tag)) {
          return new ToolbarTabPagerBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag by string
        // concatenation, e.g. 'The tag for add_new_appointment_fragment is invalid. Received:
        // layout/alerts_fragment_0'.
        throw new IllegalArgumentException("The tag for add_new_appointment_fragment is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/alerts_fragment_0".equals(tag)) {
          return new TabsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for alerts_fragment is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/appointment_fragment_0".equals(tag)) {
          // This binding class is written fully qualified because it is not among the imports. The
          // check and construction work as in every other case.
          return new app.databinding2.AppointmentFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_fragment is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/appointments_history_fragment_0".equals(tag)) {
          return new FragmentAlertsHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for appointments_history_fragment is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/appointments_item_header_0".equals(tag)) {
          return new ItemTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for appointments_item_header is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/appointments_item_reservation_0".equals(tag)) {
          return new ClientDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointments_item_reservation is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/appointments_item_slot_0".equals(tag)) {
          return new AppointmentsItemSlotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointments_item_slot is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/appointments_upcoming_fragment_0".equals(tag)) {
          return new ReservationsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for appointments_upcoming_fragment is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/drarotor_web_fragment_0".equals(tag)) {
          return new DrarotorWebFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drarotor_web_fragment is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/business_info_fragment_0".equals(tag)) {
          return new BusinessInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for business_info_fragment is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/calendar_fragment_0".equals(tag)) {
          return new CalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_fragment is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/calendar_hour_change_dialog_0".equals(tag)) {
          return new HourChangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_hour_change_dialog is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/calendars_fragment_0".equals(tag)) {
          return new CalendarsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendars_fragment is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/certificate_result_dialog_0".equals(tag)) {
          return new CertificateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for certificate_result_dialog is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/checkout_add_discount_fragment_0".equals(tag)) {
          return new AddDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_add_discount_fragment is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/checkout_edit_total_fragment_0".equals(tag)) {
          return new EditTotalDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_edit_total_fragment is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/checkout_fragment_0".equals(tag)) {
          return new CheckoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_fragment is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/checkout_option_fragment_0".equals(tag)) {
          return new CheckoutOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_option_fragment is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/client_fragment_0".equals(tag)) {
          return new ClientsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for client_fragment is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/client_profile_fragment_0".equals(tag)) {
          return new ClientDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for client_profile_fragment is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/client_reservations_fragment_0".equals(tag)) {
          return new ClientReservationsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for client_reservations_fragment is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/code_scanner_fragment_0".equals(tag)) {
          return new CodeScannerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_scanner_fragment is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/company_information_fragment_0".equals(tag)) {
          return new CompanyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for company_information_fragment is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/company_switcher_fragment_0".equals(tag)) {
          return new PrivoVanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for company_switcher_fragment is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/company_switcher_item_0".equals(tag)) {
          // The tag, not the binding class name, decides which layout is meant: the tag
          // 'layout/company_switcher_item_0' constructs SlotDetailBinding.
          return new SlotDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for company_switcher_item is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/day_slots_items_0".equals(tag)) {
          return new PersonRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for day_slots_items is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/duration_range_picker_view_0".equals(tag)) {
          return new DurationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for duration_range_picker_view is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/edit_reservation_fragment_0".equals(tag)) {
          return new FrameLayoutToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_reservation_fragment is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/edit_slot_fragment_0".equals(tag)) {
          return new EditSlotBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_slot_fragment is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/more_fragment_0".equals(tag)) {
          return new MoreFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for more_fragment is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/onboarding_fragment_0".equals(tag)) {
          return new StripeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_fragment is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/payment_details_view_0".equals(tag)) {
          return new PaymentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_details_view is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/payment_settings_fragment_0".equals(tag)) {
          return new PaymentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_settings_fragment is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/reject_appointment_fragment_0".equals(tag)) {
          return new RejectAppointmentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reject_appointment_fragment is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/repeat_rule_item_0".equals(tag)) {
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for repeat_rule_item is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/repeat_rules_fragment_0".equals(tag)) {
          return new RepeatRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for repeat_rules_fragment is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/repeat_until_fragment_0".equals(tag)) {
          return new ServiceCalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for repeat_until_fragment is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/reservation_preview_dialog_0".equals(tag)) {
          return new ReservationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for reservation_preview_dialog is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/reviews_ratings_fragment_0".equals(tag)) {
          return new ReviewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for reviews_ratings_fragment is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/scope_select_fragment_0".equals(tag)) {
          return new ScopeActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scope_select_fragment is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/search_services_fragment_0".equals(tag)) {
          return new ServiceFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_services_fragment is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/select_calendar_fragment_0".equals(tag)) {
          return new AppointmentListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_calendar_fragment is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/select_client_fragment_0".equals(tag)) {
          return new ClientsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_client_fragment is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/select_date_fragment_0".equals(tag)) {
          return new CalendarDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_date_fragment is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/select_duration_fragment_0".equals(tag)) {
          return new DurationSelectorBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for select_duration_fragment is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/select_timeslot_fragment_0".equals(tag)) {
          return new AppointmentDateTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_timeslot_fragment is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/services_fragment_0".equals(tag)) {
          return new ServicesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for services_fragment is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/slot_checked_in_clients_fragment_0".equals(tag)) {
          return new ClientsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_checked_in_clients_fragment is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/slot_checkout_fragment_0".equals(tag)) {
          return new SlotCheckoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_checkout_fragment is invalid. Received: " + tag);
      }
      // 50 is the last number this method handles: in getDataBinder, (50 - 1) / 50 is 0, while 51
      // already gives index 1.
      case  50: {
        if ("layout/slot_checkout_list_item_0".equals(tag)) {
          return new AppointmentSlotBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_checkout_list_item is invalid. Received: " + tag);
      }
    }
    // A null here tells getDataBinder that the number has no case in this block.
    return null;
  }

  /**
   * Uses the same scheme as createBindingForLayouts1To50, for local numbers 51 to 69. An exact tag
   * match constructs the binding, and any other tag throws IllegalArgumentException naming the
   * expected layout.
   */
  private final ViewDataBinding createBindingForLayouts51To69(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Example: a root view for R.layout.slot_clients_fragment gets 51 from layoutIds and index
      // (51 - 1) / 50 = 1 in getDataBinder. Its tag 'layout/slot_clients_fragment_0' then selects
      // SlotClientsBinding.
      case  51: {
        if ("layout/slot_clients_fragment_0".equals(tag)) {
          return new SlotClientsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_clients_fragment is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/slot_clients_list_item_0".equals(tag)) {
          return new AppointmentSlotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_clients_list_item is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/slot_copy_fragment_0".equals(tag)) {
          return new CopySlotsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_copy_fragment is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/slot_fragment_0".equals(tag)) {
          return new SlotDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_fragment is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/slot_reservation_move_fragment_0".equals(tag)) {
          return new RenraRenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_reservation_move_fragment is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/slot_ticket_list_item_0".equals(tag)) {
          return new TicketItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for slot_ticket_list_item is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/stub_fragment_0".equals(tag)) {
          return new StubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stub_fragment is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/tabs_fragment_0".equals(tag)) {
          return new MainNavBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tabs_fragment is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/time_range_picker_item_0".equals(tag)) {
          return new TextFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for time_range_picker_item is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/time_range_picker_view_0".equals(tag)) {
          return new TimeRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for time_range_picker_view is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/time_reservation_fragment_0".equals(tag)) {
          return new AppointmentEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for time_reservation_fragment is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/update_appointment_fragment_0".equals(tag)) {
          return new AppointmentFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for update_appointment_fragment is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/update_client_fragment_0".equals(tag)) {
          return new UpdateClientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for update_client_fragment is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/view_appointment_service_0".equals(tag)) {
          return new CardInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_appointment_service is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/view_appointment_service_details_0".equals(tag)) {
          return new CalendarClockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_appointment_service_details is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/view_calendar_list_item_0".equals(tag)) {
          return new CalendarListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_list_item is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/view_client_list_item_0".equals(tag)) {
          return new ClientListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_client_list_item is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/view_service_list_item_0".equals(tag)) {
          return new CardIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_service_list_item is invalid. Received: " + tag);
      }
      // 69 is the highest number in layoutIds. A layout added as 70 needs its case in this method,
      // because (70 - 1) / 50 still gives index 1.
      case  69: {
        if ("layout/waiting_payment_fragment_0".equals(tag)) {
          return new WaitingPaymentFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for waiting_payment_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this block, such as 70 up to 100, which still land
    // at index 1.
    return null;
  }

  /**
   * Returns a new list of five freshly constructed mappers on each call, so nothing is shared
   * between calls. The lv.chi.qrcodes mapper in this list names the base adapters and common
   * mappers again in its own collectDependencies, so those mapper types are reached through two
   * paths.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity 5 matches the number of adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new lv.chi.auth.DataBinderMapperImpl());
    result.add(new lv.chi.calendar.DataBinderMapperImpl());
    result.add(new lv.chi.common.DataBinderMapperImpl());
    result.add(new lv.chi.qrcodes.DataBinderMapperImpl());
    return result;
  }
  /**
   * Resolves a single root view by taking the layout id to its local number, requiring a tag, then
   * choosing a switch method by block of 50. It returns null when the id is not in layoutIds or
   * the number has no case. It throws RuntimeException for a known layout whose view has no tag,
   * and the switch methods throw IllegalArgumentException when the tag does not match. Example:
   * R.layout.waiting_payment_fragment gives 69, index 1, and the tag
   * 'layout/waiting_payment_fragment_0' yields WaitingPaymentFragmentBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // The view is only inspected for layouts this mapper binds. For an unknown id getTag is never
    // called, so an untagged view of another layout returns null here instead of throwing.
    if(localizedLayoutId > 0) {
      // Once the layout is known the view must be non-null, since getTag is called on it directly.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per method
      int index = (localizedLayoutId - 1) / 50;
      // Worked through: number 1 gives 0 / 50 = 0, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1 and
      // 69 gives 68 / 50 = 1. Any index other than 0 or 1 leaves the switch and reaches the null
      // below.
      switch(index) {
        case 0: {
          return createBindingForLayouts1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForLayouts51To69(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also reached for a layout id missing from layoutIds, where get returned 0 and the whole
    // block was skipped.
    return null;
  }

  /**
   * Takes several root views for one layout and returns null in every case, including a layout
   * listed in layoutIds. Its only other effect is the RuntimeException when the layout is known
   * and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup or view access.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are never touched.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here constructs a binding, so a known layout with a tagged first view still gets
    // null.
    return null;
  }

  /**
   * Reverses the tag strings checked in the switch methods. It looks up a full tag such as
   * 'layout/checkout_fragment_0' in InnerLayoutIdLookup and returns the R.layout value, or 0 when
   * the tag is null or unknown. The first non-null call triggers initialization of
   * InnerLayoutIdLookup, which fills its map.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 without touching InnerLayoutIdLookup. The map would also give 0 for null, since no
    // null key is ever stored.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key makes get return null, which this turns into 0 instead of unboxing null into a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a BR id, e.g. BR.slot gives 'slot'. SparseArray.get returns null
   * for any id that is not among the 47 entries in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and runs its static block.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keeps its table in a nested class, so the static block runs only on the first access to sKeys,
   * which is the first convertBrIdToString call, and not when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 47 equals the number of puts below. If two BR constants shared a value, the later
     * put would replace the earlier name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(47);
    static {
      // Each stored name is the constant's own identifier, so the returned string equals the field
      // name used as the key.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.appointment, "appointment");
      sKeys.put(BR.avatar, "avatar");
      sKeys.put(BR.avatarFragment, "avatarFragment");
      sKeys.put(BR.calendarItem, "calendarItem");
      sKeys.put(BR.callbacks, "callbacks");
      sKeys.put(BR.checked, "checked");
      sKeys.put(BR.client, "client");
      sKeys.put(BR.clientInfo, "clientInfo");
      sKeys.put(BR.clientModel, "clientModel");
      sKeys.put(BR.codeInputFragment, "codeInputFragment");
      sKeys.put(BR.count, "count");
      sKeys.put(BR.detail, "detail");
      sKeys.put(BR.email, "email");
      sKeys.put(BR.emailInputFragment, "emailInputFragment");
      sKeys.put(BR.enabled, "enabled");
      sKeys.put(BR.expanded, "expanded");
      sKeys.put(BR.favorite, "favorite");
      sKeys.put(BR.fragment, "fragment");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.hasSlots, "hasSlots");
      sKeys.put(BR.imageUrl, "imageUrl");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.loading, "loading");
      sKeys.put(BR.maxCount, "maxCount");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.options, "options");
      sKeys.put(BR.position, "position");
      sKeys.put(BR.presenter, "presenter");
      sKeys.put(BR.registeredUser, "registeredUser");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.showFirst, "showFirst");
      sKeys.put(BR.showSecond, "showSecond");
      sKeys.put(BR.slot, "slot");
      sKeys.put(BR.status, "status");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.textColor, "textColor");
      sKeys.put(BR.tintColor, "tintColor");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.user, "user");
      sKeys.put(BR.verified, "verified");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.waitingHandler, "waitingHandler");
    }
  }

  /**
   * Built lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag. Its keys
   * are the same tag strings the switch cases accept, each mapped back to the R.layout value that
   * layoutIds maps forward. A layout added to layoutIds also needs an entry here, or getLayoutId
   * returns 0 for its tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Presized for the 69 tags put below; the capacity affects only allocation, not lookup
     * results.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);
    static {
      // Each key carries the '_0' suffix exactly as compared in the switch methods.
      // 'layout/add_new_appointment_fragment' without the suffix would not be found and would give
      // 0.
      sKeys.put("layout/add_new_appointment_fragment_0", R.layout.add_new_appointment_fragment);
      sKeys.put("layout/alerts_fragment_0", R.layout.alerts_fragment);
      sKeys.put("layout/appointment_fragment_0", R.layout.appointment_fragment);
      sKeys.put("layout/appointments_history_fragment_0", R.layout.appointments_history_fragment);
      sKeys.put("layout/appointments_item_header_0", R.layout.appointments_item_header);
      sKeys.put("layout/appointments_item_reservation_0", R.layout.appointments_item_reservation);
      sKeys.put("layout/appointments_item_slot_0", R.layout.appointments_item_slot);
      sKeys.put("layout/appointments_upcoming_fragment_0", R.layout.appointments_upcoming_fragment);
      sKeys.put("layout/drarotor_web_fragment_0", R.layout.drarotor_web_fragment);
      sKeys.put("layout/business_info_fragment_0", R.layout.business_info_fragment);
      sKeys.put("layout/calendar_fragment_0", R.layout.calendar_fragment);
      sKeys.put("layout/calendar_hour_change_dialog_0", R.layout.calendar_hour_change_dialog);
      sKeys.put("layout/calendars_fragment_0", R.layout.calendars_fragment);
      sKeys.put("layout/certificate_result_dialog_0", R.layout.certificate_result_dialog);
      sKeys.put("layout/checkout_add_discount_fragment_0", R.layout.checkout_add_discount_fragment);
      sKeys.put("layout/checkout_edit_total_fragment_0", R.layout.checkout_edit_total_fragment);
      sKeys.put("layout/checkout_fragment_0", R.layout.checkout_fragment);
      sKeys.put("layout/checkout_option_fragment_0", R.layout.checkout_option_fragment);
      sKeys.put("layout/client_fragment_0", R.layout.client_fragment);
      sKeys.put("layout/client_profile_fragment_0", R.layout.client_profile_fragment);
      sKeys.put("layout/client_reservations_fragment_0", R.layout.client_reservations_fragment);
      sKeys.put("layout/code_scanner_fragment_0", R.layout.code_scanner_fragment);
      sKeys.put("layout/company_information_fragment_0", R.layout.company_information_fragment);
      sKeys.put("layout/company_switcher_fragment_0", R.layout.company_switcher_fragment);
      sKeys.put("layout/company_switcher_item_0", R.layout.company_switcher_item);
      sKeys.put("layout/day_slots_items_0", R.layout.day_slots_items);
      sKeys.put("layout/duration_range_picker_view_0", R.layout.duration_range_picker_view);
      sKeys.put("layout/edit_reservation_fragment_0", R.layout.edit_reservation_fragment);
      sKeys.put("layout/edit_slot_fragment_0", R.layout.edit_slot_fragment);
      sKeys.put("layout/more_fragment_0", R.layout.more_fragment);
      sKeys.put("layout/onboarding_fragment_0", R.layout.onboarding_fragment);
      sKeys.put("layout/payment_details_view_0", R.layout.payment_details_view);
      sKeys.put("layout/payment_settings_fragment_0", R.layout.payment_settings_fragment);
      sKeys.put("layout/reject_appointment_fragment_0", R.layout.reject_appointment_fragment);
      sKeys.put("layout/repeat_rule_item_0", R.layout.repeat_rule_item);
      sKeys.put("layout/repeat_rules_fragment_0", R.layout.repeat_rules_fragment);
      sKeys.put("layout/repeat_until_fragment_0", R.layout.repeat_until_fragment);
      sKeys.put("layout/reservation_preview_dialog_0", R.layout.reservation_preview_dialog);
      sKeys.put("layout/reviews_ratings_fragment_0", R.layout.reviews_ratings_fragment);
      sKeys.put("layout/scope_select_fragment_0", R.layout.scope_select_fragment);
      sKeys.put("layout/search_services_fragment_0", R.layout.search_services_fragment);
      sKeys.put("layout/select_calendar_fragment_0", R.layout.select_calendar_fragment);
      sKeys.put("layout/select_client_fragment_0", R.layout.select_client_fragment);
      sKeys.put("layout/select_date_fragment_0", R.layout.select_date_fragment);
      sKeys.put("layout/select_duration_fragment_0", R.layout.select_duration_fragment);
      sKeys.put("layout/select_timeslot_fragment_0", R.layout.select_timeslot_fragment);
      sKeys.put("layout/services_fragment_0", R.layout.services_fragment);
      sKeys.put("layout/slot_checked_in_clients_fragment_0", R.layout.slot_checked_in_clients_fragment);
      sKeys.put("layout/slot_checkout_fragment_0", R.layout.slot_checkout_fragment);
      sKeys.put("layout/slot_checkout_list_item_0", R.layout.slot_checkout_list_item);
      sKeys.put("layout/slot_clients_fragment_0", R.layout.slot_clients_fragment);
      sKeys.put("layout/slot_clients_list_item_0", R.layout.slot_clients_list_item);
      sKeys.put("layout/slot_copy_fragment_0", R.layout.slot_copy_fragment);
      sKeys.put("layout/slot_fragment_0", R.layout.slot_fragment);
      sKeys.put("layout/slot_reservation_move_fragment_0", R.layout.slot_reservation_move_fragment);
      sKeys.put("layout/slot_ticket_list_item_0", R.layout.slot_ticket_list_item);
      sKeys.put("layout/stub_fragment_0", R.layout.stub_fragment);
      sKeys.put("layout/tabs_fragment_0", R.layout.tabs_fragment);
      sKeys.put("layout/time_range_picker_item_0", R.layout.time_range_picker_item);
      sKeys.put("layout/time_range_picker_view_0", R.layout.time_range_picker_view);
      sKeys.put("layout/time_reservation_fragment_0", R.layout.time_reservation_fragment);
      sKeys.put("layout/update_appointment_fragment_0", R.layout.update_appointment_fragment);
      sKeys.put("layout/update_client_fragment_0", R.layout.update_client_fragment);
      sKeys.put("layout/view_appointment_service_0", R.layout.view_appointment_service);
      sKeys.put("layout/view_appointment_service_details_0", R.layout.view_appointment_service_details);
      sKeys.put("layout/view_calendar_list_item_0", R.layout.view_calendar_list_item);
      sKeys.put("layout/view_client_list_item_0", R.layout.view_client_list_item);
      sKeys.put("layout/view_service_list_item_0", R.layout.view_service_list_item);
      // The last of the 69 entries, pairing with layoutIds number 69 and case 69 in
      // createBindingForLayouts51To69.
      sKeys.put("layout/waiting_payment_fragment_0", R.layout.waiting_payment_fragment);
    }
  }
}
