/*
 * Turns event and value observations into StatRecord objects from StatRecordFactory and passes
 * them to StatUploader, picking the upload call by record subtype. One instance is created lazily
 * and shared, and the Context from the first getInstance call is kept while later ones are
 * ignored. The convenience methods fill in the current time and a fixed code: 5001 for errors,
 * exceptions and the plain intent variants, 5002 for info and 4002 for warnings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class EventReporter
{
  public static volatile EventReporter instance;
  public Context context;
  
  public EventReporter(Context context)
  {
    this.context = context;
  }
  
  public static EventReporter getInstance(Context context)
  {
    // Double-checked locking; the volatile field makes the fully built instance visible to threads
    // that skip the lock.
    if (instance == null) {
      synchronized (EventReporter.class)
      {
        if (instance == null) {
          instance = new EventReporter(context);
        }
      }
    }
    return instance;
  }
  
  public void recordEventAt(String tag, String eventType, String messageId, int code, long time, String detail)
  {
    // Events missing either an event type or a message id are dropped silently.
    if ((!TextUtils.isEmpty(eventType)) && (!TextUtils.isEmpty(messageId)))
    {
      StatRecord record = StatRecordFactory.createEventRecord(context, eventType, messageId, code, time, detail);
      record.setTag(tag);
      sendRecord(record);
    }
  }
  
  public final void sendRecord(StatRecord record)
  {
    // DetailedStatRecord is tested first, and records of neither type are not uploaded.
    if ((record instanceof DetailedStatRecord))
    {
      StatUploader.uploadDetailed(context, (DetailedStatRecord)record);
      return;
    }
    if ((record instanceof BasicStatRecord)) {
      StatUploader.uploadBasic(context, (BasicStatRecord)record);
    }
  }
  
  public void recordError(String tag, String eventType, String messageId, String detail)
  {
    recordEventAt(tag, eventType, messageId, 5001, System.currentTimeMillis(), detail);
  }
  
  public void recordEvent(String tag, String eventType, String messageId, int code, String detail)
  {
    recordEventAt(tag, eventType, messageId, code, System.currentTimeMillis(), detail);
  }
  
  public void recordException(String tag, String eventType, String messageId, Throwable error)
  {
    // error must be non-null, since its message becomes the detail.
    recordEventAt(tag, eventType, messageId, 5001, System.currentTimeMillis(), error.getMessage());
  }
  
  public void recordInfo(String tag, String eventType, String messageId, String detail)
  {
    recordEventAt(tag, eventType, messageId, 5002, System.currentTimeMillis(), detail);
  }
  
  public void recordIntent(String tag, Intent intent, String detail)
  {
    if (intent == null) {
      return;
    }
    String messageId = intent.getStringExtra("messageId");
    // A missing messageId extra gives null, which drops the event, and a missing eventMessageType
    // passes -1 to eventTypeOf.
    recordEventAt(tag, StatRecordFactory.eventTypeOf(intent.getIntExtra("eventMessageType", -1)), messageId, 5001, System.currentTimeMillis(), detail);
  }
  
  public void recordIntentError(String tag, Intent intent, Throwable error)
  {
    if (intent == null) {
      return;
    }
    String messageId = intent.getStringExtra("messageId");
    recordEventAt(tag, StatRecordFactory.eventTypeOf(intent.getIntExtra("eventMessageType", -1)), messageId, 5001, System.currentTimeMillis(), error.getMessage());
  }
  
  public void recordIntentWithCode(String tag, Intent intent, int code, String detail)
  {
    if (intent == null) {
      return;
    }
    String messageId = intent.getStringExtra("messageId");
    recordEventAt(tag, StatRecordFactory.eventTypeOf(intent.getIntExtra("eventMessageType", -1)), messageId, code, System.currentTimeMillis(), detail);
  }
  
  public void recordValue(String tag, int type, long value, long time)
  {
    // A negative type or time, or a value of zero or less, is discarded; for example, value 0
    // sends nothing.
    if ((type < 0) || (time < 0L) || (value <= 0L)) {
      return;
    }
    StatRecord record = StatRecordFactory.createValueRecord(context, type, value, time);
    record.setTag(tag);
    sendRecord(record);
  }
  
  public void recordWarning(String tag, String eventType, String messageId, String detail)
  {
    recordEventAt(tag, eventType, messageId, 4002, System.currentTimeMillis(), detail);
  }
}
