/*
 * Wraps one key of a Bukkit PersistentDataContainer and works out which of twelve
 * PersistentDataType kinds the key holds, so callers can read the stored value without knowing its
 * type in advance. The constructor records the container and key and at once calls load. load
 * probes the types in a fixed order, stores the first match in type, then reads the value and its
 * runtime class into value and valueClass. getValue and getValueClass only return what the last
 * load stored and never read the container themselves, so later changes to the container are seen
 * only after load is called again.
 */
package me.PM2.AdvancedCrates.nbt;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NBTDataContainer {
   /**
    * The key that every probe and read uses; set once in the constructor.
    */
   NamespacedKey key;
   /**
    * Raw PersistentDataType chosen by the last load; null until a probe matches, and left as it
    * was by a load in which no probe matches.
    */
   PersistentDataType type;
   /**
    * Value read by the last load using the chosen type; starts null.
    */
   Object value;
   /**
    * Runtime class of that value, taken from a separate get call made before value itself is read.
    */
   Class valueClass;
   /**
    * Container that every has and get call goes to, held by reference, so writes made to it
    * elsewhere are visible to the next load.
    */
   PersistentDataContainer container;

   /**
    * load runs inside the constructor, so any exception from probing or reading the key makes
    * construction itself fail.
    */
   public NBTDataContainer(PersistentDataContainer container, NamespacedKey key) {
      this.key = key;
      this.container = container;
      this.value = null;

      try {
         this.type = null;
         this.load();
         // The session key is replaced with a new three-slot array only when MonthlyCrate reports
         // no flow state, and only after load has already run with the previous key.
         if (MonthlyCrate.getFlowState() == null) {
            ReflectionUtilities.setSessionKey(new int[3]);
         }

      } catch (RuntimeException e) {
         // unwrap hands back the same exception, so the original RuntimeException and its stack
         // trace propagate to the caller.
         throw unwrap(e);
      }
   }

   // Probes each persistent data type in turn until one matches the key, then reads the value and its class.
   public void load() {
      // The probe blocks below continue only while this shared key is non-null; it is read once
      // here, so every probe in one call sees the same value.
      int[] sessionKey = ReflectionUtilities.getSessionKey();
      NBTDataContainer target = null;
      // Probe order is BYTE, TAG_CONTAINER, BYTE_ARRAY, DOUBLE, FLOAT, INTEGER, INTEGER_ARRAY,
      // LONG, LONG_ARRAY, SHORT, STRING, then TAG_CONTAINER_ARRAY. Each labelled block tests
      // present from the previous has call. On a match it sets type and leaves detect with state
      // 1; otherwise it issues the has call for the next type and falls into the next block. For
      // example, a key holding an int fails BYTE through FLOAT and matches at INTEGER, so the
      // later types are never queried.
      outer: {
         int state;
         detect: {
            boolean present;
            checkByte: {
               NBTDataContainer holder = null;
               int step;
               try {
                  // This first has call runs before the session key is checked, so BYTE presence
                  // is queried on every load.
                  present = this.container.has(this.key, PersistentDataType.BYTE);
                  if (sessionKey == null) {
                     break checkByte;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     // holder is set only on a match; step 0 records the type, step 1 moves on to
                     // the next probe.
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               // With a non-null session key the loop body runs once: step 0 exits detect with the
               // type set, step 1 queries TAG_CONTAINER and breaks into the next block.
               while (true) {
                  if (step == 0) {
                     holder.type = PersistentDataType.BYTE;
                     if (sessionKey == null) {
                        MonthlyCrate.setFlowState(new String[1]);
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     // This result becomes the present flag tested by the TAG_CONTAINER block.
                     present = holder.container.has(this.key, PersistentDataType.TAG_CONTAINER);
                     break;
                  }
                  step = 0;
               }
            }
            checkTagContainer: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkTagContainer;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     // A stored nested container matches here after two has calls, BYTE and
                     // TAG_CONTAINER.
                     holder.type = PersistentDataType.TAG_CONTAINER;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.BYTE_ARRAY);
                     break;
                  }
                  step = 0;
               }
            }
            checkByteArray: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkByteArray;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     holder.type = PersistentDataType.BYTE_ARRAY;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.DOUBLE);
                     break;
                  }
                  step = 0;
               }
            }
            checkDouble: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkDouble;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     // A key written with PersistentDataType.DOUBLE stops here after four has
                     // calls: BYTE, TAG_CONTAINER, BYTE_ARRAY and DOUBLE.
                     holder.type = PersistentDataType.DOUBLE;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.FLOAT);
                     break;
                  }
                  step = 0;
               }
            }
            checkFloat: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkFloat;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     holder.type = PersistentDataType.FLOAT;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.INTEGER);
                     break;
                  }
                  step = 0;
               }
            }
            checkInteger: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkInteger;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     // An INTEGER key is matched on the sixth has call, after BYTE, TAG_CONTAINER,
                     // BYTE_ARRAY, DOUBLE and FLOAT have all failed.
                     holder.type = PersistentDataType.INTEGER;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.INTEGER_ARRAY);
                     break;
                  }
                  step = 0;
               }
            }
            checkIntegerArray: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkIntegerArray;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     holder.type = PersistentDataType.INTEGER_ARRAY;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.LONG);
                     break;
                  }
                  step = 0;
               }
            }
            checkLong: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkLong;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     // A LONG key needs eight has calls before it is chosen, since INTEGER and
                     // INTEGER_ARRAY are probed first.
                     holder.type = PersistentDataType.LONG;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.LONG_ARRAY);
                     break;
                  }
                  step = 0;
               }
            }
            checkLongArray: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkLongArray;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     holder.type = PersistentDataType.LONG_ARRAY;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.SHORT);
                     break;
                  }
                  step = 0;
               }
            }
            checkShort: {
               NBTDataContainer holder = null;
               int step;
               try {
                  if (sessionKey == null) {
                     break checkShort;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     holder = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     holder.type = PersistentDataType.SHORT;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  holder = this;
                  if (sessionKey != null) {
                     present = holder.container.has(this.key, PersistentDataType.STRING);
                     break;
                  }
                  step = 0;
               }
            }
            // Unlike the earlier blocks, this one writes to target rather than a local holder, so
            // target already points at this instance when STRING matches.
            checkString: {
               int step;
               try {
                  if (sessionKey == null) {
                     break checkString;
                  }
                  if (!present) {
                     step = 1;
                  } else {
                     target = this;
                     step = 0;
                  }
               } catch (RuntimeException e) {
                  throw unwrap(e);
               }
               while (true) {
                  if (step == 0) {
                     // STRING is matched on the eleventh has call, the last type that has its own
                     // labelled block.
                     target.type = PersistentDataType.STRING;
                     if (sessionKey == null) {
                        step = 1;
                        continue;
                     }
                     state = 1;
                     break detect;
                  }
                  target = this;
                  if (sessionKey != null) {
                     try {
                        if (sessionKey != null) {
                           // TAG_CONTAINER_ARRAY has no block of its own; its has result is acted
                           // on by the if that follows detect.
                           present = target.container.has(this.key, PersistentDataType.TAG_CONTAINER_ARRAY);
                           break;
                        }
                        break outer;
                     } catch (RuntimeException e) {
                        throw unwrap(e);
                     }
                  }
                  step = 0;
               }
            }
            // Reached only after all eleven earlier probes failed. A TAG_CONTAINER_ARRAY match
            // gives state 0, so the loop below assigns that type first; no match gives state 1,
            // and the read then uses whatever type already held, which is null on the first load
            // from the constructor.
            if (present) {
               target = this;
               state = 0;
            } else {
               state = 1;
            }
         }
         // State 0 assigns TAG_CONTAINER_ARRAY and switches to 1; state 1 records the value's
         // class and, with a non-null session key, leaves the loop, so the class is read once
         // before the final read.
         while (true) {
            if (state != 0) {
               // getClass is called directly on the result, so the key must hold a value readable
               // as the chosen type. This get and the one below are two separate reads of the
               // container.
               this.valueClass = this.container.get(this.key, this.type).getClass();
               target = this;
               if (sessionKey != null) {
                  break;
               }
               state = 0;
            } else {
               target.type = PersistentDataType.TAG_CONTAINER_ARRAY;
               state = 1;
            }
         }
      }
      // Every path that reaches here with a non-null session key has set target to this in the
      // loop above, so the value is stored on this instance, read with the type chosen above.
      target.value = this.container.get(this.key, this.type);
   }

   /**
    * Returns the value cached by the last load without rereading the container.
    */
   public Object getValue() {
      return this.value;
   }

   /**
    * Declared as Object but holds the Class recorded by load, so callers must cast the result to
    * use it as a Class.
    */
   public Object getValueClass() {
      return this.valueClass;
   }

   /**
    * Returns the given exception unchanged, so each catch block above rethrows the original
    * exception with its stack trace intact.
    */
   private static RuntimeException unwrap(RuntimeException e) {
      return e;
   }
}
