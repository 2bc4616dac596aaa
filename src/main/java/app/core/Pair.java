/*
 * Holds two final references and compares and hashes them one component at a time, where a null
 * component matches only null.
 */
package app.core;

public final class Pair<F, S> {
   public final F first;
   public final S second;

   public Pair(F first, S second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object o) {
      if(!(o instanceof Pair)) {
         return false;
      } else {
         Pair<?, ?> other = (Pair<?, ?>)o;
         boolean equal;
         // The reference check lets identical or both-null components pass without calling equals.
         if(other.first != this.first) {
            if(other.first != null) {
               equal = other.first.equals(this.first);
            } else {
               equal = false;
            }

            if(!equal) {
               return false;
            }
         }

         checkSecond: {
            if(other.second != this.second) {
               if(other.second != null) {
                  equal = other.second.equals(this.second);
                  break checkSecond;
               }

               equal = false;
            } else {
               equal = true;
            }

            if(!equal) {
               return false;
            }
         }

         return equal;
      }
   }

   @Override
   public final int hashCode() {
      int firstHash;
      if(this.first == null) {
         firstHash = 0;
      } else {
         firstHash = this.first.hashCode();
      }

      int secondHash;
      if(this.second == null) {
         secondHash = 0;
      } else {
         secondHash = this.second.hashCode();
      }

      // Swapped pairs get the same hash, and a pair of two equal values hashes to 0, for example
      // ("a", "a").
      return firstHash ^ secondHash;
   }
}
