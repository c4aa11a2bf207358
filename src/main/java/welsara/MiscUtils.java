package welsara;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class MiscUtils {
      private MiscUtils() {
      }

      public static String trimToNull(String str) {
            if (str == null) {
                  return null;
            } else {
                  return str.trim().isEmpty() ? null : str.trim();
            }
      }

      public static void sleep(long millis) {
            try {
                  Thread.sleep(millis);
            } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
            }

      }

      public static Object newInstance2(String name, Class type, Object[] parameters) {
            if (name == null) {
                  return null;
            } else {
                  try {
                        Class t_class = MiscUtils.class.getClassLoader().loadClass(name);
                        if (parameters.length == 0) {
                              return type.cast(t_class.getDeclaredConstructor().newInstance());
                        } else {
                              Class[] paramTypes = new Class[parameters.length];

                              for (int i = 0; i < parameters.length; ++i) {
                                    paramTypes[i] = parameters[i].getClass();
                              }

                              return type.cast(t_class.getConstructor(paramTypes).newInstance(parameters));
                        }
                  } catch (Exception e) {
                        throw new RuntimeException(e);
                  }
            }
      }

      public static ThreadPoolExecutor newExecutor(int size, String threadName, ThreadFactory factory, RejectedExecutionHandler handler) {
            if (factory == null) {
                  factory = new NamedThreadFactory(threadName, true);
            }

            BlockingQueue queue = new LinkedBlockingQueue(size);
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, queue, factory, handler);
            executor.allowCoreThreadTimeOut(true);
            return executor;
      }

      public static ThreadPoolExecutor newExecutorWithQueue(BlockingQueue queue, String threadName, ThreadFactory factory, RejectedExecutionHandler handler) {
            if (factory == null) {
                  factory = new NamedThreadFactory(threadName, true);
            }

            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, queue, factory, handler);
            executor.allowCoreThreadTimeOut(true);
            return executor;
      }

      public static int parseIsolationLevel(String level) {
            if (level == null) {
                  return -1;
            } else {
                  try {
                        return IsolationLevel.valueOf(level.toUpperCase(Locale.ENGLISH)).getValue();
                  } catch (IllegalArgumentException e) {
                        try {
                              int isolationlevel = Integer.parseInt(level);

                              for (IsolationLevel isolation : IsolationLevel.values()) {
                                    if (isolation.getValue() == isolationlevel) {
                                          return isolation.getValue();
                                    }
                              }

                              throw new IllegalArgumentException("Invalid transaction isolation value: " + level);
                        } catch (NumberFormatException nfe) {
                              throw new IllegalArgumentException("Invalid transaction isolation value: " + level, nfe);
                        }
                  }
            }
      }
}
