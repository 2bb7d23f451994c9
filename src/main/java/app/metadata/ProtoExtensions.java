/*
 * Declares protobuf extension fields that attach annotation data to Kotlin metadata messages for
 * classes, constructors, functions, properties, types, enum entries, type aliases, packages and
 * value parameters, and registers them all in one call. Each field pairs a containing message type
 * with a field number, a wire type and a value class. registerAllExtensions must be run on the
 * registry before parsing, or the parser will not read those field numbers as these typed values.
 */
package app.metadata;

import model.Annotation;
import model.ProtoClass;
import model.ProtoConstructor;
import model.ProtoEnumEntry;
import model.ProtoFunction;
import model.ProtoPackage;
import model.ProtoProperty;
import model.ProtoType;
import model.ProtoTypeAlias;
import model.ProtoValueParameter;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

/**
 * Field numbers only need to differ within one containing type. That is why 150 recurs across
 * different messages, while ProtoType uses 150 to 153 for its four extensions.
 */
public final class ProtoExtensions {

    // Classes:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoClass, Integer> packageFacadeExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(ProtoClass.getDefaultInstance(), 0, null, null, 151,
                    WireFormat.FieldType.INT32, Integer.class);

    // Constructors:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoConstructor, List<Annotation>> constructorAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoConstructor.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    // Members:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoFunction, List<Annotation>> functionAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoFunction.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    /**
     * Each repeated extension holds a List of Annotation messages. The null is the enum lookup,
     * which only enum fields need, and false means the list is not packed, since message fields
     * cannot be packed.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoProperty, List<Annotation>> propertyAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoProperty.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    public static final GeneratedMessageLite.GeneratedExtension<ProtoType, List<Annotation>> typeAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoType.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    /**
     * typeParameterAnnotation and valueParameterAnnotation also extend ProtoType, so they take 152
     * and 153 to stay apart from 150 and from the singular 151 below.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoType, List<Annotation>> typeParameterAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoType.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    public static final GeneratedMessageLite.GeneratedExtension<ProtoType, List<Annotation>> valueParameterAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoType.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    /**
     * Singular message extension: when the field is absent, reading it returns the Value default
     * instance given here.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoType, Annotation.Argument.Value> annotationDefault =
            GeneratedMessageLite.newSingularGeneratedExtension(ProtoType.getDefaultInstance(),
                    Annotation.Argument.Value.getDefaultInstance(), Annotation.Argument.Value.getDefaultInstance(),
                    null, 151, WireFormat.FieldType.MESSAGE, Annotation.Argument.Value.class);

    // Enum Entries:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoEnumEntry, List<Annotation>> enumEntryAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoEnumEntry.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    // TypeAliases:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoTypeAlias, List<Annotation>> typeAliasAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoTypeAlias.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    // Packages:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoPackage, List<Annotation>> packageAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoPackage.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    // Value Parameters:

    public static final GeneratedMessageLite.GeneratedExtension<ProtoValueParameter, List<Annotation>> enumValueAnnotation =
            GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoValueParameter.getDefaultInstance(),
                    Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, Annotation.class);

    /**
     * Adds each of the twelve declared extensions. A registry missing one would not read that
     * field as a typed extension, so any extension added above needs a matching add here.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        // Classes:
        registry.add(packageFacadeExtension);

        // Constructors:
        registry.add(constructorAnnotation);

        // Members:
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        // ExtensionRegistryLite keys entries by containing type and field number, so the four
        // ProtoType extensions registered here depend on their distinct numbers 150, 152, 153 and
        // 151; a duplicate would replace the earlier entry.
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
        registry.add(valueParameterAnnotation);
        registry.add(annotationDefault);

        // Enum Entries:
        registry.add(enumEntryAnnotation);

        // TypeAliases:
        registry.add(typeAliasAnnotation);

        // Packages:
        registry.add(packageAnnotation);

        // Value Parameters:
        registry.add(enumValueAnnotation);
    }
}
