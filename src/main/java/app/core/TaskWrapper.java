/*
 * Holds one TaskRunner.CallableTask in a final field set at construction.
 */
package app.core;

final class TaskWrapper
{
  final TaskRunner.CallableTask callable;
  
  TaskWrapper(TaskRunner.CallableTask task)
  {
    this.callable = task;
  }
}
