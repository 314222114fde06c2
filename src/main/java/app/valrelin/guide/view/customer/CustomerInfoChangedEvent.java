package app.valrelin.guide.view.customer;

/**
 * EventBus event: a customer's data (remark, tags, blacklist) was changed. The profile and the
 * customer lists reload on it.
 */
public class CustomerInfoChangedEvent {
}
