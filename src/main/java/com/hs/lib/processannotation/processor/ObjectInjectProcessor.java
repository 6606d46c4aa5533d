/*
 * Annotation processor that gathers fields marked ObjectInject and groups them by their enclosing
 * class. It builds one HSInjectInfo per class, with one HSInjectFieldInfo per field. It then
 * writes one source file per class, named by getExtraFullName and filled from generateJavaCode.
 * Only ObjectInject elements are read here, though three annotation types are declared as
 * supported.
 */
package com.hs.lib.processannotation.processor;

import com.hs.lib.processannotation.annotation.Named;
import com.hs.lib.processannotation.annotation.ObjectInject;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes(
        {"com.hs.lib.processannotation.annotation.Module",
        "com.hs.lib.processannotation.annotation.ObjectInject"
        , "com.hs.lib.processannotation.annotation.ObjectProvider"})
@SupportedSourceVersion(SourceVersion.RELEASE_6)
public class ObjectInjectProcessor extends AbstractProcessor {

    // Set in init and used in process to find the package of each annotated field.
    private Elements elementUtils;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        // The superclass stores processingEnv, which process later uses for the messager and the
        // filer.
        super.init(processingEnv);

        elementUtils = processingEnv.getElementUtils();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE
                , "onjectInjectProcessor");
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(ObjectInject.class);

        // Keyed by the class's qualified name, so all fields of one class share one info.
        // Insertion order fixes the order in which files are written.
        Map<String, HSInjectInfo> cacheMap = new LinkedHashMap<>();
        for (Element element : elements) {
            // Methods, types and other annotated elements are skipped, so the cast below and the
            // enclosing-class lookup only run for fields.
            if (element.getKind() != ElementKind.FIELD)
                continue;
            VariableElement variableElement = (VariableElement) element;
            TypeElement classElement = (TypeElement) element.getEnclosingElement();
            PackageElement packageElement = elementUtils.getPackageOf(variableElement);
            String fullName = classElement.getQualifiedName().toString();
            // Optional; when it is absent, the field info keeps whatever default inject name
            // HSInjectFieldInfo has.
            Named injectExtra = element.getAnnotation(Named.class);

            // Example: fields x and y in a.b.C give a single info keyed "a.b.C" with package
            // "a.b", class "C" and two field entries.
            HSInjectInfo injectInfo = cacheMap.get(fullName);
            if (injectInfo == null) {
                injectInfo = new HSInjectInfo();
                injectInfo.setElement(classElement);
                injectInfo.setPackageName(packageElement.getQualifiedName().toString());
                injectInfo.setClassName(classElement.getSimpleName().toString());
                injectInfo.setQuailtyName(classElement.getQualifiedName().toString());
                cacheMap.put(fullName, injectInfo);
            }

                HSInjectFieldInfo injectField = new HSInjectFieldInfo();
                if(injectExtra != null) {
                    injectField.setInjectName(injectExtra.name());
                }
                // The type's source-like form, including any generic arguments, e.g.
                // java.util.List<java.lang.String>.
                String fieldType = variableElement.asType().toString();
                String fieldValue = variableElement.getSimpleName().toString();
                processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE
                        , "ssssssss = " + fieldValue);

                injectField.setFieldType(fieldType);
                injectField.setFieldValue(fieldValue);
                injectField.setClassName(fullName);
                injectInfo.getFieldInfos().add(injectField);


        }
        try {

            for (String keys : cacheMap.keySet()) {
                HSInjectInfo injectInfo = cacheMap.get(keys);

                // The class element is passed as the originating element. The Filer throws
                // FilerException, an IOException, if the same type name is created twice in one
                // compilation.
                JavaFileObject jfo = processingEnv.getFiler().createSourceFile(
                        injectInfo.getExtraFullName(), injectInfo.getElement());

                Writer writer = jfo.openWriter();
                writer.write(injectInfo.generateJavaCode());

                writer.flush();
                writer.close();
            }
            cacheMap.clear();
        } catch (IOException e) {

        }
        // Returning false leaves these annotations unclaimed, so other processors may still handle
        // them.
        return false;
    }



}
