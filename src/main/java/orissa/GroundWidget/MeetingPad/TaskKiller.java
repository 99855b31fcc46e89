/*
 * Cancels the given AsyncTask when the timer fires, allowing its running thread to be interrupted.
 */
package orissa.GroundWidget.MeetingPad;

import android.os.AsyncTask;

import java.util.TimerTask;

class TaskKiller extends TimerTask 
{
  private AsyncTask<?, ?, ?> mTask;

  public TaskKiller(AsyncTask<?, ?, ?> task) 
  {
    mTask = task;
  }

  @Override
  public void run()
  {
    mTask.cancel(true); 
  }
}
