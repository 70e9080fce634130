/*
 * Two delivery modes; Subscribe.delivery uses this type and defaults to Synchronously.
 */
package app.events;

public enum DeliveryMode {
  Synchronously, Asynchronously;
}
