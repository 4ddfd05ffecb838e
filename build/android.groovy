// Run by gmavenplus in generate-sources. Maven knows nothing of Android, so this does what the
// Android Gradle plugin would: it unpacks every AAR dependency, puts its jars on the class paths,
// links src/main/res with the AARs' resources through Debian's aapt (R.java and the resource APK
// Robolectric loads), writes an R class for each AAR package with the values aapt gave the app,
// and tells Robolectric where the APK and the manifest are.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def rSources = new File(target, 'generated-sources/r')
def symbols = new File(target, 'symbols')

project.addCompileSourceRoot(new File(base, 'stubs').path)
project.addCompileSourceRoot(rSources.path)

// aapt (v1) reads no aapt2-only syntax and no resource folder above its API level 29.
def fixRes = { File res ->
    res.listFiles()?.each { dir ->
        def api = (dir.name =~ /-v(\d+)/)
        if (api.find() && api.group(1).toInteger() > 29) { ant.delete(dir: dir); return }
        dir.eachFileMatch(~/.*\.xml/) { f ->
            def text = f.getText('UTF-8')
            def fixed = text
            if (dir.name.startsWith('values')) {
                fixed = fixed.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                        .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                        .replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
                        .replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            } else {
                fixed = fixed.replace('"@id/', '"@+id/')
            }
            if (fixed != text) f.write(fixed, 'UTF-8')
        }
    }
}

def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def artifacts = new LinkedHashSet(project.artifacts)
def resDirs = []
def libraries = [:]   // package -> R.txt
project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(aarRoot, "${aar.groupId}-${aar.artifactId}-${aar.version}")
    if (!dir.exists()) {
        ant.unzip(src: aar.file, dest: dir)
        fixRes(new File(dir, 'res'))
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.eachWithIndex { jar, i ->
        def artifact = new DefaultArtifact(aar.groupId, aar.artifactId, aar.version, aar.scope, 'jar', "aar$i", handler)
        artifact.file = jar
        artifact.resolved = true
        artifacts << artifact
    }
    def res = new File(dir, 'res')
    if (res.isDirectory()) resDirs << res
    def rTxt = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (rTxt.length() > 0 && manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        libraries.computeIfAbsent(pkg) { [] } << rTxt
    }
}
project.resolvedArtifacts = artifacts

// The app's resources come first: aapt keeps the first definition of a name.
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', new File(base, 'src/main/AndroidManifest.xml').path,
               '-I', project.properties['android.framework.res'],
               '-J', rSources.path, '-F', new File(target, 'resources.ap_').path,
               '--output-text-symbols', symbols.path,
               '-S', new File(base, 'src/main/res').path] + resDirs.collectMany { ['-S', it.path] }
rSources.mkdirs()
symbols.mkdirs()
def aapt = command.execute()
def aaptOut = new StringBuffer()
aapt.consumeProcessErrorStream(aaptOut)
aapt.consumeProcessOutputStream(aaptOut)
if (aapt.waitFor() != 0) throw new RuntimeException("aapt failed:\n$aaptOut")

// Library R classes: the names each AAR's R.txt lists, with the values of the app's R.txt.
def values = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) values["${m.group(2)} ${m.group(3)}"] = [m.group(1), m.group(4)]
}
def appPackage = new groovy.xml.XmlSlurper().parse(new File(base, 'src/main/AndroidManifest.xml')).@package.text()
libraries.each { pkg, rFiles ->
    if (pkg == appPackage) return
    def byType = new TreeMap<String, Map>()
    rFiles.each { rTxt ->
        rTxt.eachLine { line ->
            def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
            if (!m.matches()) return
            def value = values["${m.group(2)} ${m.group(3)}"] ?: [m.group(1), m.group(4)]
            byType.computeIfAbsent(m.group(2)) { new TreeMap() }[m.group(3)] = value
        }
    }
    def out = new File(rSources, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        byType.each { type, fields ->
            w << "  public static final class $type {\n"
            fields.each { name, v -> w << "    public static ${v[0]} $name = ${v[1]};\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}

// Robolectric's binary resource mode reads this file from the test class path.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
        "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_custom_package=$appPackage\n"
