/*
 * Serializer contract that also exposes its child serializers and type-parameter serializers.
 * Defaults supplies a shared empty array for implementations with no children.
 */
package serialization;

public interface GeneratedSerializer extends codec.Car2 {
   codec.Car2[] childSerializers();

   codec.Car2[] typeParametersSerializers();

   public abstract class Defaults {
      public static codec.Car2[] emptyChildSerializers(GeneratedSerializer serializer) {
         return SerializerArrays.EMPTY;
      }
   }
}
